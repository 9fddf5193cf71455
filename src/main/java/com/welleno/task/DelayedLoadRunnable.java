/*
 * Deferred task that shows the refresh spinner and loads the apply list with the activity's user,
 * token, task id and paging fields as they are when it runs, not when it was posted.
 */
package com.welleno.task;

class DelayedLoadRunnable implements Runnable {
	final LookApplyActivity activity;

	DelayedLoadRunnable(LookApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.setRefreshing(true);
		activity.loadApplies(activity.currentUser.getId(),
				activity.currentUser.getToken(), activity.taskId,
				activity.startIndex, activity.pageSize);
	}
}
