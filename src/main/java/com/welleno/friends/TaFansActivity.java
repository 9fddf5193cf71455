/*
 * Shows a pull-to-refresh list of the fans of the user passed as "otherId". Whenever the screen
 * resumes with userList empty, a FansRefreshTask is posted to run one second later.
 * requestFansList sends one page and hands the response to FansListResponseHandler.
 * FansRefreshListener handles pulls, which the list allows at both ends.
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

public class TaFansActivity extends BaseActivity implements OnClickListener{
	PullToRefreshListView fansListView;
	FansAdapter fansAdapter;
	int otherUserId;
	private UserInfo currentUser;
	private int currentUserId;
	/**
	 * Boxed paging values, package-visible so the refresh classes can read and change them.
	 */
	Integer startIndex = 0;
	Integer pageSize = 10;
	List<UserInfo> userList = new ArrayList<UserInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ta_fans);
		currentUser = MyApplication.getInstance().getUser();
		currentUserId = currentUser.getId();
		// -1 when no "otherId" extra was passed.
		otherUserId = getIntent().getIntExtra("otherId", -1);
		initViews();
		setupRefresh();
	}
	private void setupRefresh() {
		fansListView.setOnRefreshListener(new FansRefreshListener(this));
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		loadIfEmpty();
	}
	private void loadIfEmpty (){
		// Skips reloading when the list already holds users, such as when coming back from another
		// screen.
		if(userList.size() == 0){
			Handler handler = new Handler();
			handler.postDelayed(new FansRefreshTask(this), 1000);
		}
	}
	
	/**
	 * Sends otherUserId, the viewed user's id, as the server's userId, together with the given
	 * startIndex and pageSize.
	 */
	public void requestFansList(Integer userId, Integer startIndex, Integer pageSize){
		RequestParams params = new RequestParams();
		params.put("userId", otherUserId);
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSize);
		
		NetworkClient.request(ApiUrls.userMyFansUrl, params,
				new FansListResponseHandler(this));
	}
	private void initViews() {
		findViewById(R.id.back_rl).setOnClickListener(this);
		fansListView = (PullToRefreshListView) findViewById(R.id.myFansList);
		fansListView.setMode(Mode.BOTH);
		fansAdapter = new FansAdapter( this);
		fansListView.setAdapter(fansAdapter);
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
