/*
 * Opens DetailActivity for a tapped row of the active list tab, passing the row's object, a type
 * code and targetUser.
 */
package com.welleno.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.cosplayapp.activity.DetailActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(TaActivity taActivity) {
		this.activity = taActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// selectedTab picks the list and the extras. 0 sends a taskList entry as recruit with type
		// 3, 1 a tradeList entry as trade with type 5, and 2 a messageList entry as dynamic with
		// type 1. Any other value opens nothing.
		switch (activity.selectedTab) {
		case 0:
			Intent recruitIntent = new Intent(activity, DetailActivity.class);
			recruitIntent.putExtra("recruit", activity.taskList.get(position));
			recruitIntent.putExtra("type", 3);
			recruitIntent.putExtra("user", activity.targetUser);
			activity.startActivity(recruitIntent);
			break;
		case 2:
			Intent dynamicIntent = new Intent(activity, DetailActivity.class);
			dynamicIntent.putExtra("dynamic", activity.messageList.get(position));
			dynamicIntent.putExtra("type", 1);
			dynamicIntent.putExtra("user", activity.targetUser);
			activity.startActivity(dynamicIntent);
			break;
		case 1:
			Intent tradeIntent = new Intent(activity, DetailActivity.class);
			tradeIntent.putExtra("trade", activity.tradeList.get(position));
			tradeIntent.putExtra("type", 5);
			tradeIntent.putExtra("user", activity.targetUser);
			activity.startActivity(tradeIntent);
			break;
			default:
				break;
		}
	}

	final TaActivity activity;
}
