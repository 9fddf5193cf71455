package com.welleno.cosplayapp.fragment;

import android.widget.GridView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;

/**
 * Pulling down reloads the first page of the current tab. Pulling up loads the next page when one
 * exists, and otherwise ends the pull.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final CommentListFragment fragment;

    CommentRefreshListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // An offset of 0 makes the tab's handler clear its list before adding the reply.
        fragment.commentAdapter.notifyDataSetChanged();
        fragment.commentGridView.setRefreshing(true);
        if (fragment.currentTab == 0) {
            fragment.receivedStartIndex = 0;
            fragment.loadReceivedComments();
        }
        if (fragment.currentTab == 1) {
            fragment.sentStartIndex = 0;
            fragment.loadSentComments();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Only after a reply with more than 10 items; otherwise the pull just ends. The offset steps
        // by the page size of 10, for example 0, then 10, then 20.
        if (fragment.hasMore) {
            fragment.commentGridView.setRefreshing(true);
            if (fragment.currentTab == 0) {
                fragment.receivedStartIndex = fragment.receivedStartIndex + 10;
                fragment.loadReceivedComments();
            }
            if (fragment.currentTab == 1) {
                fragment.sentStartIndex = fragment.sentStartIndex + 10;
                fragment.loadSentComments();
            }
        } else {
            fragment.commentGridView.onRefreshComplete();
        }
    }
}
