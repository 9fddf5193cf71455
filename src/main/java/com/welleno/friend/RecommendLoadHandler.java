/*
 * Handles the reply to a recommendation page request. A false success flag shows the server's info
 * text in the activity's shared toast, cancelling any earlier one. A true flag parses the
 * recommends array into UserInfo objects, replaces the activity's list and sets a new adapter on
 * the list view. Transport or non-JSON failures show a fixed toast and keep the current list.
 */
package com.welleno.friend;

import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

class RecommendLoadHandler extends JsonHttpResponseHandler {
	final FriendRecommendActivity activity;

	RecommendLoadHandler(FriendRecommendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject json = JSON.parseObject(response
				.toString());

		if (!json.getBoolean("success")) {

			if (activity.toast != null) {
				activity.toast.cancel();
			}
			activity.toast = Toast.makeText(activity,
					json.getString("info"), Toast.LENGTH_SHORT);
			activity.toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 60);
			activity.toast.show();
		} else if (json.getBoolean("success")) {
			// The whole list is replaced, not appended to, so the screen shows only the users from
			// the latest reply, and each reply gets a new adapter.
			activity.recommends = JSONArray.parseArray(
					json.getString("recommends"), UserInfo.class);
			activity.adapter = new RecommendAdapter(
					activity);
			activity.listView.setAdapter(activity.adapter);
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

}
