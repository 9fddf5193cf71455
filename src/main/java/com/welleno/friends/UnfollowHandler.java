/*
 * Receives the server's reply to an unfollow request from TaActivity and either shows the server's
 * info text or reverts the follow state locally. Unlike a successful follow, a successful unfollow
 * shows no toast.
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

/**
 * On a successful unfollow, lowers and saves the current user's friends count, sets attention to
 * 0 and turns careButton back into the follow button, with its icon and black text.
 */
class UnfollowHandler extends JsonHttpResponseHandler {
	UnfollowHandler(TaActivity taActivity) {
		this.activity = taActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			org.json.JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
		if (!result.getBoolean("success")) {
			ToastUtil.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
		} else {
			// The count is lowered locally and saved, not fetched again. For example, 3 becomes 2.
			activity.currentUser.setFriendsCount(activity.currentUser.getFriendsCount()-1);
			MyApplication.getInstance().saveUser(activity.currentUser);
			activity.attention = 0;
			Drawable drawable = activity.getResources().getDrawable(
					R.drawable.my_care_icon_03);
	    	activity.careButton.setTextColor(activity.getResources().getColor(R.color.B_black));
	    	activity.careButton.setText(" 关注");
	    	// Bounds must be set because setCompoundDrawables draws with the drawable's own
	    	// bounds, so the icon is sized to its minimum width and height.
	    	drawable.setBounds(0, 0, drawable.getMinimumWidth(),
			drawable.getMinimumHeight());
			activity.careButton.setCompoundDrawables(drawable, null,
					null, null);
		}
	}

	@SuppressLint("ShowBaseToast")
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		// Both failure overloads show one fixed toast, this one for a non-JSON body and the other
		// for a JSON object error body, and each then defers to the base handler.
		ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			org.json.JSONObject errorResponse) {
		ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	final TaActivity activity;
}
