/*
 * Handles the user search reply: when the "success" flag is true it replaces
 * SearchUserActivity.users with the parsed "users" array and redraws the grid, otherwise it shows
 * the server's "info" text. Every path ends the pull-to-refresh animation so the grid can be
 * pulled again.
 */
package com.welleno.search;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

class UserListResponseHandler extends JsonHttpResponseHandler {
	final SearchUserActivity activity;

	UserListResponseHandler(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// 解析json
		com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
		if (!json.getBoolean("success")) {
			activity.gridView.onRefreshComplete();
			Toast.makeText(activity.getApplicationContext(),
					json.getString("info"), Toast.LENGTH_SHORT).show();
		} else if (json.getBoolean("success")) {
			// Assigns a new list instead of appending, so each reply fully defines what the grid
			// shows, which fits requests that always start at index 0 with a growing page size.
			activity.users = JSON.parseArray(json.getString("users"),
					UserInfo.class);
			activity.gridView.onRefreshComplete();
			activity.adapter.notifyDataSetChanged();
		}

	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Both failure overloads act the same; the client library calls whichever matches whether
		// the error body parsed as JSON.
		Toast.makeText(activity.getApplicationContext(), "获取用户列表失败", Toast.LENGTH_SHORT).show();
		activity.gridView.onRefreshComplete();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		activity.gridView.onRefreshComplete();
		Toast.makeText(activity.getApplicationContext(), "获取用户列表失败", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
