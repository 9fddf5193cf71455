/*
 * Drives NewSearchActivity's pull-to-refresh grid. Pulling down clears users and searches again;
 * pulling up enlarges pageSize and searches again.
 */
package com.welleno.cosplayapp;

import android.widget.GridView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;

/**
 * 刷新、加载监听
 *
 */
class NewSearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    /**
     * 主活动
     */
    final NewSearchActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     */
    NewSearchRefreshListener(NewSearchActivity activity) {
        this.activity = activity;
    }


    /**
     * 刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Clearing and notifying first empties the grid at once instead of showing stale rows
        // until the reply arrives.
        activity.users.clear();
        activity.resultAdapter.notifyDataSetChanged();
        activity.searchUsers();
    }

    /**
     * 加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // pageSize grows by 12 per pull, e.g. from 12 to 24, so the next search asks for more
        // rows.
        activity.pageSize += 12;
        activity.searchUsers();
    }
}
