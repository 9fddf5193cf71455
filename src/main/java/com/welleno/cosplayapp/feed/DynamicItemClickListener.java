/*
 * Opens DetailActivity for the tapped message, passing the Message as the "dynamic" extra with
 * type 1, the same code DynamicFragment sends as referType when praising a message.
 */
package com.welleno.cosplayapp.feed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.welleno.cosplayapp.activity.DetailActivity;

class DynamicItemClickListener implements OnItemClickListener {
	final DynamicFragment fragment;

	DynamicItemClickListener(final DynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
		// Reads fragment.messages at tap time, so the item shown is the one currently at that
		// position.
		intent.putExtra("dynamic", fragment.messages.get(position));
		intent.putExtra("type", 1);
		fragment.startActivity(intent);
	}
}
