/*
 * Opens the detail screen for a tapped grid cell, passing the trade at that position and the type
 * code 5 as extras. The activity is started through the fragment, which must still be attached to
 * its host.
 */
package com.welleno.cosplayapp.feed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.cosplayapp.activity.DetailActivity;

class TradeItemClickListener implements AdapterView.OnItemClickListener {

	final TradeFragment fragment;

	TradeItemClickListener(TradeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		Intent intent = new Intent(this.fragment.getActivity(),
				DetailActivity.class);
		// pos indexes trades directly. The extra needs Trade to be Serializable.
		intent.putExtra("trade", this.fragment.trades.get(pos));
		intent.putExtra("type", 5);
		this.fragment.startActivity(intent);

	}

}
