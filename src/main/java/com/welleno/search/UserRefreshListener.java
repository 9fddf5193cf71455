/*
 * Pull-to-refresh handler for the search grid: pulling down resets the page size to 9, pulling up
 * widens it by 9, and both request again from the start.
 */
package com.welleno.search;

import android.widget.GridView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;

class UserRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<GridView> {
	final SearchUserActivity activity;

	UserRefreshListener(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// 刷新
		activity.gridView.setRefreshing(true);
		// Emptied first so the grid clears while the new request is pending.
		activity.users.clear();
		activity.adapter.notifyDataSetChanged();
		activity.pageSize = 9;
		activity.requestUsers();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// 加载更多
		activity.gridView.setRefreshing(true);
		// E.g. 9 becomes 18, and the reply then replaces the list with up to 18 users.
		activity.pageSize += 9;
		activity.requestUsers();
	}
}
