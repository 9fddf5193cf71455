/*
 * Opens TaActivity for the tapped user and passes that user's id in the "friendId" extra.
 */
package com.welleno.cosplayapp.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.friends.TaActivity;

class UserItemClickListener implements
		AdapterView.OnItemClickListener {

	final UserListFragment fragment;

	UserItemClickListener(
			UserListFragment userListFragment) {
		this.fragment = userListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.fragment.getActivity(), TaActivity.class);
		// The grid position indexes UserListFragment.users directly; for example, position 3 sends
		// the id of users.get(3).
		intent.putExtra("friendId",
				this.fragment.users.get(position).getId());
		this.fragment.startActivity(intent);
	}

}
