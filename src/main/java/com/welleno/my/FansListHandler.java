/*
 * Handles the fans-list reply for MyFansActivity. When success is true it replaces activity.users
 * with the parsed "list" array and notifies fansAdapter. A false success shows the server's info
 * text, and network failures show a fixed message. Every path ends the pull-to-refresh state
 * through fansList.onRefreshComplete.
 */
package com.welleno.my;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

class FansListHandler extends JsonHttpResponseHandler {
	final MyFansActivity activity;
	
	FansListHandler(MyFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
		if (!result.getBoolean("success")) {
			Toast.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT)
					.show();
			activity.fansList.onRefreshComplete();
		} else {
			if (result.getBoolean("success")) {
				// The list is replaced rather than appended, which fits FansRefreshListener asking
				// for a larger pageSize from the same startIndex on pull-up.
				activity.users = JSON.parseArray(result.getString("list"),
						UserInfo.class);
				activity.fansAdapter.notifyDataSetChanged();
				activity.fansList.onRefreshComplete();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤",
				Toast.LENGTH_SHORT).show();
		activity.fansList.onRefreshComplete();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤",
				Toast.LENGTH_SHORT).show();
		activity.fansList.onRefreshComplete();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
