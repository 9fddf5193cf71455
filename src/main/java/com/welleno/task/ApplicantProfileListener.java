package com.welleno.task;

import android.content.Intent;
import android.view.View;

import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.friends.TaActivity;

/**
 * Opens TaActivity for the tapped applicant, passing their user id as the "friendId" extra.
 */
class ApplicantProfileListener implements View.OnClickListener{
	private final UserInfo info;
	final ApplyListAdapter adapter;

	ApplicantProfileListener(ApplyListAdapter adapter, UserInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,TaActivity.class);
		intent.putExtra("friendId", info.getId());
		adapter.activity.startActivity(intent);
	}
}
