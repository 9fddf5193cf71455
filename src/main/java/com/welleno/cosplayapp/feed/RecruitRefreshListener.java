/*
 * Turns pull gestures on RecruitFragment's grid into task loads: pulling down reloads from offset
 * 0, and pulling up requests the next 10 items only while hasMore is true.
 */
package com.welleno.cosplayapp.feed;

import android.widget.GridView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;
import com.welleno.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

class RecruitRefreshListener implements OnRefreshListener2<GridView> {
	final RecruitFragment fragment;

	RecruitRefreshListener(final RecruitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.pageStart = 0;
		fragment.adapter.notifyDataSetChanged();
		// The spinner stays until RecruitListHandler finishes, either through refreshList or a
		// failure.
		fragment.listView.setRefreshing(true);
		fragment.loadTasks();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (fragment.hasMore) {
			// Steps by 10 to match the 10 tasks kept from each 11-item reply.
			fragment.pageStart += 10;
			fragment.listView.setRefreshing(true);
			fragment.loadTasks();
		} else {
			// No more pages: the gesture ends without a request.
			fragment.listView.onRefreshComplete();
		}
	}
}
