/*
 * Handles the follow reply for a fan row. On success it raises the current user's friend count by
 * one, saves the user through MyApplication, sets the fan's attention to 1 and swaps the icon to
 * the followed image. A false success shows the server's info text, and network failures show a
 * fixed message; neither changes anything.
 */
package com.welleno.my;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;

import org.apache.http.Header;
import org.json.JSONObject;

class FollowHandler extends JsonHttpResponseHandler {
	final FanFollowClickListener owner;
	private final ImageView iconView;
	
	FollowHandler(FanFollowClickListener owner, ImageView iconView) {
		this.owner = owner;
		this.iconView = iconView;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
				.parseObject(response.toString());
		if (!result.getBoolean("success")) {
			ToastUtil.makeText(owner.adapter.activity, result.getString("info"),
					Toast.LENGTH_SHORT).show();
		} else {
			// The count is changed locally and saved, not fetched again from the server.
			owner.adapter.activity.currentUser.setFriendsCount(
					owner.adapter.activity.currentUser.getFriendsCount() + 1);
			MyApplication.getInstance().saveUser(
					owner.adapter.activity.currentUser);
			//修改图标iv
			owner.user.setAttention(1);
			// With the fan's attention now 1, the next click on this icon sends the unfollow
			// request.
			iconView.setImageResource(R.drawable.friend_daren_gz);
		}
	}

	@SuppressLint("ShowBaseToast")
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		ToastUtil.makeText(owner.adapter.activity, "网络傲娇了, 请耐心地再试一次吧❤",
				Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		ToastUtil.makeText(owner.adapter.activity, "网络傲娇了, 请耐心地再试一次吧❤",
				Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
