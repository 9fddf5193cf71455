package com.welleno.search;

import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.view.pulltorefresh.PullToRefreshBase.Mode;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows users matching a search keyword in a pull-to-refresh grid. Requests go through
 * NetworkClient to UserListResponseHandler, which replaces users and redraws UserAdapter;
 * UserRefreshListener changes pageSize and requests again; UserItemClickListener opens a tapped
 * user's page. These helper classes read and write this activity's package-visible fields
 * directly, so those fields are shared state.
 */
public class SearchUserActivity extends BaseActivity implements
		View.OnClickListener {
	/* 本地用户 */
	UserInfo currentUser;
	/** 搜索关键字 */
	private String key;
	UserAdapter adapter;
	PullToRefreshGridView gridView;
	/**
	 * Not changed in the shown code, so each request starts at the first result.
	 */
	private Integer startIndex = 0;
	/**
	 * Reset to 9 on pull-down and grown by 9 on pull-up, so one request returns the whole list
	 * shown.
	 */
	Integer pageSize = 9;
	/**
	 * Read by UserAdapter and replaced wholesale by the response handler.
	 */
	List<UserInfo> users = new ArrayList<UserInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_user);
		currentUser = MyApplication.getInstance().getUser();
		key = getIntent().getStringExtra("Key");
		// initViews must run first, since it creates the gridView and adapter that bindListeners
		// and the response handler use.
		initViews();
		requestUsers();
		bindListeners();
	}

	private void bindListeners() {
		gridView.setOnItemClickListener(new UserItemClickListener(this));
		gridView.setOnRefreshListener(new UserRefreshListener(this));
	}

	/**
	 * 加载用户列表
	 */
	final void requestUsers() {
		// With no logged-in user nothing is requested and the grid stays empty.
		if (currentUser != null) {
			RequestParams param = new RequestParams();
			param.put("userId", currentUser.getId());
			param.put("key", key);
			param.put("startIndex", startIndex);
			param.put("pageSize", pageSize);
			NetworkClient.request(ApiUrls.searchMoreUserUrl, param,
					new UserListResponseHandler(this));
		}
	}

	private void initViews() {
		findViewById(R.id.back_rl).setOnClickListener(this);
		gridView = (PullToRefreshGridView) findViewById(R.id.searchUserGrv);
		// 可以上下拉刷新
		gridView.setMode(Mode.BOTH);
		adapter = new UserAdapter(this);
		gridView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_rl:
			finish();
			break;

		default:
			break;
		}
	}
}
