/*
 * Shows a pull-to-refresh list of users fetched from the follow-list endpoint, for the profile
 * opened with "otherId". Each time the screen resumes while userList is empty, a RefreshRunnable
 * is posted to run one second later. requestConcernList sends one page and hands the response to
 * ConcernListResponseHandler. ConcernRefreshListener handles pulls from either end, since the list
 * allows both.
 */
package com.welleno.friends;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.view.pulltorefresh.PullToRefreshBase.Mode;
import com.welleno.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TaConcernActivity extends BaseActivity implements
		OnClickListener {
	int otherUserId;
	PullToRefreshListView concernListView;
	ConcernAdapter concernAdapter;
	private UserInfo currentUser;
	private int currentUserId;
	/**
	 * Boxed paging values passed to requestConcernList. Package-visible so the refresh classes can
	 * change them.
	 */
	Integer startIndex = 0;
	Integer pageSize = 10;
	List<UserInfo> userList = new ArrayList<UserInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ta_concern);
		currentUser = MyApplication.getInstance().getUser();
		currentUserId = currentUser.getId();
		// -1 when the caller gives no "otherId".
		otherUserId = getIntent().getIntExtra("otherId", -1);
		initViews();
		setupRefresh();
	}
	@Override
	protected void onResume() {
		super.onResume();
		loadIfEmpty();
	}
	private void loadIfEmpty (){
		// The empty check means returning to the screen after a page has loaded does not refetch.
		if(userList.size() == 0){
			Handler handler = new Handler();
			handler.postDelayed(new RefreshRunnable(this), 1000);
		}
	}
	/**
	 * Sends the userId argument as given, with no token.
	 */
	public void requestConcernList(Integer userId, Integer startIndex, Integer pageSize){
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSize);
		NetworkClient.request(ApiUrls.userMyFriendsUrl, params, new ConcernListResponseHandler(this));
	}
	private void setupRefresh() {
		concernListView.setOnRefreshListener(new ConcernRefreshListener(this));
	}
	private void initViews() {
		findViewById(R.id.back_rl).setOnClickListener(this);
		concernListView = (PullToRefreshListView) findViewById(R.id.myConcernList);
		concernListView.setMode(Mode.BOTH);
		concernAdapter = new ConcernAdapter( this);
		concernListView.setAdapter(concernAdapter);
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
