package com.welleno.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.cosplayapp.activity.DetailActivity;

/**
 * Opens DetailActivity for the tapped row of the current tab, passing the item, a type code and
 * targetUser.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(TaActivity taActivity) {
		this.activity = taActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// The tab decides list and extra key: 0 "recruit" with type 3, 1 "trade" with type 5, 2
		// "dynamic" with type 1.
		switch (activity.selectedTab) {
		case 0:
			Intent intent = new Intent(activity, DetailActivity.class);
			// position indexes the current tab's list directly.
			intent.putExtra("recruit", activity.taskList.get(position));
			intent.putExtra("type", 3);
			intent.putExtra("user", activity.targetUser);
			activity.startActivity(intent);
			break;
		case 2:
			Intent intent1 = new Intent(activity, DetailActivity.class);
			intent1.putExtra("dynamic", activity.messageList.get(position));
			intent1.putExtra("type", 1);
			intent1.putExtra("user", activity.targetUser);
			activity.startActivity(intent1);
			break;
		case 1:
			Intent intent2 = new Intent(activity, DetailActivity.class);
			intent2.putExtra("trade", activity.tradeList.get(position));
			intent2.putExtra("type", 5);
			intent2.putExtra("user", activity.targetUser);
			activity.startActivity(intent2);
			break;
			default:
				break;
		}
	}

	final TaActivity activity;
}
