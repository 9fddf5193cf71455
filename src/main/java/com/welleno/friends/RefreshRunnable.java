/*
 * Shows the refreshing indicator on concernListView, then requests the concern list for
 * otherUserId with the activity's current startIndex and pageSize.
 */
package com.welleno.friends;

class RefreshRunnable implements Runnable {
	RefreshRunnable(TaConcernActivity taConcernActivity) {
		this.activity = taConcernActivity;
	}

	@Override
	public void run() {
		activity.concernListView.setRefreshing(true);
		activity.requestConcernList(activity.otherUserId, activity.startIndex, activity.pageSize);
	}

	final TaConcernActivity activity;
}
