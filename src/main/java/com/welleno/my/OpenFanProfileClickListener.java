/*
 * Avatar click listener for a fan row. It starts TaActivity with the fan's id in the friendId
 * extra, using the user bound to that row.
 */
package com.welleno.my;

import android.content.Intent;
import android.view.View;

import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.friends.TaActivity;

class OpenFanProfileClickListener implements View.OnClickListener {
    final FansListAdapter adapter;
	private final UserInfo user;
	
	OpenFanProfileClickListener(FansListAdapter adapter, UserInfo user) {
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
