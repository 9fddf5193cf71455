/*
 * Drives paging for the trade grid. A pull down restarts from index 0, and a pull up moves
 * startIndex on by one page of 10 and loads more. When the last reply showed no further page, a
 * pull up only ends the indicator.
 */
package com.welleno.cosplayapp.feed;

import android.widget.GridView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;
import com.welleno.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

class PullRefreshListener implements OnRefreshListener2<GridView> {

	final TradeFragment fragment;

	PullRefreshListener(TradeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridView> refreshView) {
		this.fragment.startIndex = 0;
		this.fragment.adapter.notifyDataSetChanged();
		this.fragment.gridView.setRefreshing(true);
		this.fragment.loadTrades();


	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (this.fragment.hasMore) {

			// The step is 10 while loadTrades asks for 11, so the pages start at 0, 10, 20 and so
			// on.
			this.fragment.startIndex += 10;
			this.fragment.gridView.setRefreshing(true);
			this.fragment.loadTrades();


		} else {
			this.fragment.gridView.onRefreshComplete();
		}
	}

}
