/*
 * Runnable that shows the refreshing indicator and loads fans with the activity's current
 * startIndex and pageSize.
 */
package com.welleno.my;

class FansRefreshRunnable implements Runnable {
	final MyFansActivity activity;
	
	FansRefreshRunnable(MyFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fansList.setRefreshing(true);
		activity.loadFans(activity.currentUser.getId(), activity.startIndex, activity.pageSize);
	}

}
