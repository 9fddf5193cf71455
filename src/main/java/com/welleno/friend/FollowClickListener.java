/*
 * Handles taps on a recommended user's follow icon. The stored action picks whether a tap posts a
 * follow or an unfollow request, carrying the current user's id and token and the row's friend id.
 * The request's handler gets this listener and the icon. On a confirmed success it calls followed,
 * which sets the action to the new state and updates each matching user in the activity's
 * recommends list, so the next tap sends the opposite request.
 */
package com.welleno.friend;

import android.view.View;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;

class FollowClickListener implements View.OnClickListener {


	final RecommendAdapter adapter;
	/**
	 * Not final because followed replaces it: 0 makes the next tap follow, 1 makes it unfollow,
	 * and any other value makes taps do nothing.
	 */
	private int action;
	private final Integer friendId;
	private final ImageView followIcon;


	FollowClickListener(RecommendAdapter adapter, int action,
			Integer friendId, ImageView followIcon) {
		this.adapter = adapter;
		this.action = action;
		this.friendId = friendId;
		this.followIcon = followIcon;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		case 1:
			this.unfollow();

			break;
		case 0:
			this.follow();

			break;
		default:
			break;
		}
	}

	/** Once the server confirmed: the row's user and the next tap take the new state. */
	void followed(int state) {
		action = state;
		for (UserInfo user : adapter.activity.recommends) {
			if (user.getId() == friendId) {
				user.setIsAttention(state);
			}
		}
	}

	private void unfollow() {
		RequestParams params = new RequestParams();
		params.put("userId", adapter.activity.currentUser.getId());
		params.put("token", adapter.activity.currentUser.getToken());
		params.put("FriendId", friendId);
		NetworkClient.post(ApiUrls.userFriendRemoveUrl,
				params, new UnfollowHandler(this, followIcon));

	}

	private void follow() {
		RequestParams params = new RequestParams();
		params.put("userId", adapter.activity.currentUser.getId());
		params.put("token", adapter.activity.currentUser.getToken());
		params.put("FriendId", friendId);
		NetworkClient.post(ApiUrls.userFriendAttentionUrl,
				params, new FollowHandler(this, followIcon));
	}
}
