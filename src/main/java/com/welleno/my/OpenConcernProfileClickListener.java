/*
 * Avatar click listener for a followed-user row. It starts TaActivity with the user's id in the
 * friendId extra, using the user captured when the row was bound.
 */
package com.welleno.my;

import android.content.Intent;
import android.view.View;

import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.friends.TaActivity;

class OpenConcernProfileClickListener implements View.OnClickListener {
	final ConcernListAdapter adapter;
	private final UserInfo user;

	OpenConcernProfileClickListener(ConcernListAdapter adapter, UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, TaActivity.class);
		intent.putExtra("friendId", user.getId());
		adapter.activity.startActivity(intent);
	}
}
