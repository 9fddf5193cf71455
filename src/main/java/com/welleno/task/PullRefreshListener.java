/*
 * Pull-down clears applyList, redraws the empty list and reloads from startIndex with the current
 * pageSize. Pull-up grows pageSize by 7 and reloads from the same start, e.g. 10 becomes 17, so
 * the reply carries the earlier rows plus more. ApplyListHandler ends the refresh state.
 */
package com.welleno.task;

import android.widget.ListView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	final LookApplyActivity activity;

	PullRefreshListener(LookApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.listView.setRefreshing(true);
		activity.applyList.clear();
		activity.adapter.notifyDataSetChanged();
		activity.loadApplies(activity.currentUser.getId(), activity.currentUser.getToken(), activity.taskId, activity.startIndex, activity.pageSize);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.listView.setRefreshing(true);
		activity.pageSize+=7;
		activity.loadApplies(activity.currentUser.getId(), activity.currentUser.getToken(), activity.taskId, activity.startIndex, activity.pageSize);
	}
}
