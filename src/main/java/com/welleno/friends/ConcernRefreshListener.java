/*
 * Handles the two pull gestures on the followed-users list by requesting the list again through
 * TaConcernActivity. It uses the activity's shared otherUserId, startIndex and pageSize.
 */
package com.welleno.friends;

import android.widget.ListView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;
import com.welleno.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

class ConcernRefreshListener implements OnRefreshListener2<ListView> {
    final TaConcernActivity activity;

    ConcernRefreshListener( TaConcernActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Rows are cleared and the adapter notified before the request, so the old list disappears
        // while the new one loads.
        this.activity.userList.clear();
        this.activity.concernAdapter.notifyDataSetChanged();
        this.activity.concernListView.setRefreshing(true);
        this.activity.requestConcernList(this.activity.otherUserId, this.activity.startIndex, this.activity.pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up grows the page by 10 and keeps startIndex. With pageSize 10, the next request
        // asks for 20 rows from the same start.
        this.activity.pageSize+=10;
        this.activity.concernListView.setRefreshing(true);
        this.activity.requestConcernList(this.activity.otherUserId, this.activity.startIndex, this.activity.pageSize);
    }
}
