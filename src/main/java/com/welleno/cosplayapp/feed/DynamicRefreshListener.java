/*
 * Turns pull gestures on DynamicFragment's grid into loads: pulling down reloads from offset 0,
 * and pulling up asks for the next 10 items while hasMore is true.
 */
package com.welleno.cosplayapp.feed;

import android.widget.GridView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;
import com.welleno.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

class DynamicRefreshListener implements OnRefreshListener2<GridView> {
	final DynamicFragment fragment;

	DynamicRefreshListener(final DynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.pageStart = 0;
		fragment.adapter.notifyDataSetChanged();
		// The spinner stays until DynamicListHandler calls onRefreshComplete or a failure stops
		// it.
		fragment.listView.setRefreshing(true);
		fragment.loadMessages();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (fragment.hasMore) {
			// Steps by 10 to match the 10 items kept from each 11-item reply, so no item is
			// skipped or shown twice.
			fragment.pageStart += 10;
			fragment.listView.setRefreshing(true);
			fragment.loadMessages();
		} else {
			// With no more pages the gesture ends at once and no request is sent.
			fragment.listView.onRefreshComplete();
		}
	}
}
