/*
 * Receives the server's reply to a follow request from TaActivity and either shows the server's
 * info text or applies the follow locally. Both kinds of network failure show one fixed toast and
 * then defer to the base handler.
 */
package com.welleno.friends;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * On a successful follow, raises the current user's friends count, saves that user, sets
 * attention to 1 and switches careButton to the unfollow look.
 */
class FollowHandler extends JsonHttpResponseHandler {
	FollowHandler(TaActivity taActivity) {
		this.activity = taActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
		// When the success flag is false, the count, attention and button are left untouched and
		// only the server's info text is shown.
		if (!result.getBoolean("success")) {
			ToastUtil.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
		} else {
			// The count is raised locally and saved, not fetched again. For example, 7 becomes 8.
			activity.currentUser.setFriendsCount(activity.currentUser.getFriendsCount()+1);
			MyApplication.getInstance().saveUser(activity.currentUser);
			activity.attention = 1;
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.my_care2_icon_03);
			activity.careButton.setText(" 取消关注");
			activity.careButton.setTextColor(activity.getResources().getColor(R.color.pink));
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; without bounds the icon would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			activity.careButton.setCompoundDrawables(drawable, null, null, null);
			ToastUtil.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();

		}
	}

	@SuppressLint("ShowBaseToast")
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		// This overload runs when the error body is not JSON, and the other when it is a JSON
		// object. Both show the same message.
		ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	final TaActivity activity;
}
