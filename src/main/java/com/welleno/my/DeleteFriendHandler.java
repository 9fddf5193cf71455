/*
 * Handles the remove-friend reply. On success it drops the row at the stored position from
 * activity.users, refreshes the adapter, reloads the list from the server, lowers the current
 * user's friend count by one and saves the user through MyApplication. A false success shows the
 * server's info text, and network failures show a fixed message; in both cases the list is left
 * unchanged.
 */
package com.welleno.my;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.coslay.application.MyApplication;

import org.apache.http.Header;
import org.json.JSONObject;

class DeleteFriendHandler extends JsonHttpResponseHandler {
	final ConfirmDeleteClickListener owner;
	private final int position;
	DeleteFriendHandler(ConfirmDeleteClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject
				.parseObject(response.toString());
		if (!result.getBoolean("success")) {
			ToastUtil.makeText(owner.owner.activity, result.getString("info"),
					Toast.LENGTH_SHORT).show();
		} else {
			if (result.getBoolean("success")) {
				// position was captured when the dialog opened, so it indexes the list as it was
				// at that moment.
				owner.owner.activity.users.remove(position);
				owner.owner.activity.concernAdapter.notifyDataSetChanged();
				// The local removal updates the list right away; the reload then replaces it with
				// the server's copy.
				owner.owner.activity.loadConcerns();
				Log.e("position", "position" + position);
				owner.owner.activity.currentUser.setFriendsCount(owner.owner.activity.currentUser.getFriendsCount() - 1);
				MyApplication.getInstance().saveUser(owner.owner.activity.currentUser);
			}
		}
	}
	
	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		ToastUtil.makeText(owner.owner.activity, "网络傲娇了, 请耐心地再试一次吧❤",
				Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		ToastUtil.makeText(owner.owner.activity, "网络傲娇了, 请耐心地再试一次吧❤",
				Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
