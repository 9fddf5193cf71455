/*
 * Positive-button listener of the delete dialog. It posts a remove-friend request with the current
 * user's id and token and the id of the user at the captured position; DeleteFriendHandler handles
 * the reply.
 */
package com.welleno.my;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.network.NetworkClient;

class ConfirmDeleteClickListener implements View.OnClickListener {
	final DeleteConfirmCallback owner;
	private final int position;
	
	ConfirmDeleteClickListener(DeleteConfirmCallback owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// With no signed-in user, nothing is sent.
		if (owner.activity.currentUser != null) {
			RequestParams params = new RequestParams();
			params.put("userId", owner.activity.currentUser.getId());
			params.put("token", owner.activity.currentUser.getToken());
			params.put("friendId", owner.activity.users.get(position).getId());
			NetworkClient.post(ApiUrls.userFriendRemoveUrl, params, new DeleteFriendHandler(this, position));
		}
	}
}
