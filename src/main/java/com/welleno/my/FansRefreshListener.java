/*
 * Pull-to-refresh listener for the fans list. Both directions show the refreshing state and call
 * loadFans with the current user's id, startIndex and pageSize.
 */
package com.welleno.my;

import android.widget.ListView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;

class FansRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MyFansActivity activity;
	
	 FansRefreshListener(MyFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.users.clear();
		activity.fansAdapter.notifyDataSetChanged();
		activity.fansList.setRefreshing(true);
		activity.loadFans(activity.currentUser.getId(),
				activity.startIndex, activity.pageSize);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pull-up grows pageSize by ten, for example from 10 to 20, and asks again from the same
		// startIndex.
		activity.pageSize = activity.pageSize + 10;
		activity.fansList.setRefreshing(true);
		activity.loadFans(activity.currentUser.getId(),
				activity.startIndex, activity.pageSize);
	}
}
