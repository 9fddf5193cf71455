/*
 * Maps the fragment's tabIndex and isCollectionTab to the list that backs the tapped row. It then
 * starts DetailActivity with that item under a tab-specific key, plus a numeric type.
 */
package com.welleno.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.cosplayapp.activity.DetailActivity;

import java.util.List;

/**
 * Opens DetailActivity for the tapped row of the list shown (the list has no header, so position
 * is the data index). Collection lists hold other users' items; the dynamics lists hold the
 * user's own items, which are sent together with the user.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	final MyFragment page;

	ListItemClickListener(MyFragment page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean collection = page.isCollectionTab;
		// tabIndex: 0 recruit ("recruit", type 3), 1 trade ("trade", type 5), 2 dynamic
		// ("dynamic", type 1).
		List<?> list;
		String key;
		int type;
		// Any tabIndex outside 0 to 2 is ignored, so the tap does nothing.
		switch (page.tabIndex) {
		case 0:
			list = collection ? page.collectionTasks : page.taskList;
			key = "recruit";
			type = 3;
			break;
		case 1:
			list = collection ? page.trades : page.tradeHistory;
			key = "trade";
			type = 5;
			break;
		case 2:
			list = collection ? page.messages : page.dynamicMessages;
			key = "dynamic";
			type = 1;
			break;
		default:
			return;
		}
		// A position outside the list, such as a row for data no longer held, is ignored instead
		// of throwing.
		if (position < 0 || position >= list.size()) {
			return;
		}
		Intent intent = new Intent(page.getActivity(), DetailActivity.class);
		// The cast assumes every item in these lists is Serializable; one that is not throws
		// ClassCastException here.
		intent.putExtra(key, (java.io.Serializable) list.get(position));
		intent.putExtra("type", type);
		if (!collection && page.userInfo != null) {
			intent.putExtra("user", page.userInfo);
		}
		page.startActivity(intent);
	}
}
