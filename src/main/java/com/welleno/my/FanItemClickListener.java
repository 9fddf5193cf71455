/*
 * Opens TaActivity for a tapped fan row and passes the fan's id as friendId.
 */
package com.welleno.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.friends.TaActivity;

class FanItemClickListener implements AdapterView.OnItemClickListener {
	final MyFansActivity activity;
	
	FanItemClickListener(MyFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, TaActivity.class);
		// The list position is one ahead of the users index: tapping position 1 opens
		// users.get(0).
		intent.putExtra("friendId", activity.users.get(position - 1).getId());
		activity.startActivity(intent);
	}
}
