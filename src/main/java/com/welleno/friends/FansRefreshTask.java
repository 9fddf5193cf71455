/*
 * A Runnable that puts the fans list into its refreshing state and requests the list with the
 * activity's current otherUserId, startIndex and pageSize. Unlike pull-down, it does not clear the
 * rows first.
 */
package com.welleno.friends;

class FansRefreshTask implements Runnable {
    final TaFansActivity activity;

    FansRefreshTask( TaFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.fansListView.setRefreshing(true);
        this.activity.requestFansList(this.activity.otherUserId, this.activity.startIndex, this.activity.pageSize);
    }
}
