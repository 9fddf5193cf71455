/*
 * Opens the detail page of a tapped search result, passing its id as "friendId", and shows a toast
 * instead when the tapped user is the logged-in user.
 */
package com.welleno.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welleno.friends.TaActivity;

class UserItemClickListener implements AdapterView.OnItemClickListener {
	final SearchUserActivity activity;

	UserItemClickListener(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		int me = activity.currentUser.getId();
		// The position indexes activity.users directly, the same list and order UserAdapter
		// renders.
		int ta = activity.users.get(position).getId();
		if (me == ta) {
			Toast.makeText(activity.getApplicationContext(), "不能查看自己哦", Toast.LENGTH_SHORT).show();
		} else {
			// 到达被查看者详细信息页面
			Intent intent = new Intent(activity.getApplicationContext(),
					TaActivity.class);
			intent.putExtra("friendId", ta);
			activity.startActivity(intent);
		}
	}
}
