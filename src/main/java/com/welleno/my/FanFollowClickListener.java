/*
 * Click listener on a fan row's follow icon. It posts to the follow or the unfollow endpoint with
 * the current user's id and token and the fan's id. The result goes to FollowHandler or
 * UnfollowHandler together with the icon, so the handler can swap its image.
 */
package com.welleno.my;

import android.view.View;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;

/**
 * Follows or unfollows a fan. attention holds the value captured at bind time; the fan's own
 * attention, updated after each success, decides the next action.
 */
class FanFollowClickListener implements View.OnClickListener {
	final FansListAdapter adapter;
	private final int attention;
	final UserInfo user;
	/**
	 * The icon is passed on to the handlers, which change its image after a successful request.
	 */
	private final ImageView iconView;
	
	FanFollowClickListener(FansListAdapter adapter, int attention, UserInfo user, ImageView iconView) {
		this.adapter = adapter;
		this.attention = attention;
		this.user = user;
		this.iconView = iconView;
	}

	@Override
	public void onClick(View v) {
		// Attention 0 means the fan is not followed yet, so a click follows; any other value sends
		// the delete request.
		if (user.getAttention() == 0) {
			RequestParams params = new RequestParams();
			params.put("userId", adapter.activity.currentUser.getId());
			params.put("friendId", user.getId());
			params.put("token", adapter.activity.currentUser.getToken());
			NetworkClient.post(
					ApiUrls.userFriendAttentionUrl,
					params, new FollowHandler(this, iconView));
		} else {
			RequestParams params = new RequestParams();
			params.put("userId", adapter.activity.currentUser.getId());
			params.put("friendId", user.getId());
			params.put("token", adapter.activity.currentUser.getToken());
			NetworkClient.post(
					ApiUrls.userFriendDeleteUrl, params,
					new UnfollowHandler(this, iconView));
		}
	}
}
