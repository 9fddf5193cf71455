/*
 * Handles the server reply to an unfollow request sent by FollowClickListener, the reverse of
 * FollowHandler. A false success flag shows the server's info text in the activity's shared toast.
 * A true flag lowers the current user's friend count by one, saves the user, switches the icon to
 * the not-followed image and calls followed(0). Transport or non-JSON failures only show a fixed
 * toast.
 */
package com.welleno.friend;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;

import org.apache.http.Header;
import org.json.JSONObject;

class UnfollowHandler extends JsonHttpResponseHandler {
	final FollowClickListener listener;
	private final ImageView icon;

	UnfollowHandler(FollowClickListener listener, ImageView icon) {
		super();
		this.listener = listener;
		this.icon = icon;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject json = JSON.parseObject(response
				.toString());

		if (!json.getBoolean("success")) {

			if (listener.adapter.activity.toast != null) {
				listener.adapter.activity.toast.cancel();
			}
			listener.adapter.activity.toast = Toast.makeText(
					listener.adapter.activity, json.getString("info"),
					Toast.LENGTH_SHORT);
			listener.adapter.activity.toast
					.setGravity(Gravity.CENTER_HORIZONTAL, 0, 60);
			listener.adapter.activity.toast.show();
		} else if (json.getBoolean("success")) {
			Integer count = listener.adapter.activity.currentUser
					.getFriendsCount();
			// Example: a friend count of 5 is stored as 4. getFriendsCount returns an Integer, so
			// unboxing it here expects the count to be set.
			listener.adapter.activity.currentUser.setFriendsCount(count - 1);
			MyApplication.getInstance().saveUser(
					listener.adapter.activity.currentUser);
			icon.setImageResource(R.drawable.friend_daren_gz2);
			// From here on, a tap on this icon sends a follow request again.
			listener.followed(0);
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Both failure overloads show the same toast, so either kind of failed request looks the
		// same to the user and leaves the icon and action unchanged.
		Toast.makeText(listener.adapter.activity, "取消关注失败",
				Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(listener.adapter.activity, "取消关注失败",
				Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

}
