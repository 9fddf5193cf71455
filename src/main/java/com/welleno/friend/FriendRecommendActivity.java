/*
 * Shows pages of recommended users in a pull-to-refresh list and lets the user page through them
 * or go to the main screen. Each page request posts the user id, token, startIndex and pageSize.
 * RecommendLoadHandler then replaces recommends with the reply and sets a new RecommendAdapter on
 * the list. The adapter and the follow handlers read recommends, currentUser and toast from here
 * through package access.
 */
package com.welleno.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class FriendRecommendActivity extends Activity implements
		View.OnClickListener {
	PullToRefreshListView listView;
	List<UserInfo> recommends;
	RecommendAdapter adapter;
	private Integer startIndex = 0;
	private Integer pageSize = 6;
	/**
	 * Read once in onCreate before loadRecommends runs, because its id and token go into every
	 * request this screen and its handlers send.
	 */
	UserInfo currentUser;
	Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_recommend);
		currentUser = MyApplication.getInstance().getUser();
		this.initViews();
		this.loadRecommends();
	}

	private void loadRecommends() {
		Integer userId = currentUser.getId();
		String token = currentUser.getToken();
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("startIndex", startIndex);
		params.put("pageSize", pageSize);
		params.put("token", token);
		NetworkClient.post(ApiUrls.recommendFriendsUrl, params, new RecommendLoadHandler(this));
	}

	private void initViews() {
		findViewById(R.id.toMainBtn).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.recomList);
		findViewById(R.id.recommChangeRl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toMainBtn:
			this.startActivity(new Intent(this, MainActivity.class));
			this.finish();
			break;
		case R.id.recommChangeRl:
			if (recommends == null) {
				break; // the first page has not arrived yet
			}
			// Example with pageSize 6: startIndex 0 moves to 6 and the next page is requested. If
			// the page on screen held only 4 users, startIndex resets to 0 and the list wraps back
			// to the first page.
			startIndex += pageSize;
			// last page was not full: start over from the beginning
			if (recommends.size() < pageSize) {
				startIndex = 0;
			}
			this.loadRecommends();
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
