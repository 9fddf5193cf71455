/*
 * Drives paging of the one shared list, whose content follows tabIndex: 0 comments, 1 praises, 2
 * applies. Both pulls first reload the entry through loadByType. Pulling down resets the tab's
 * offset to 0, refreshes the adapter, hides refreshedText, reloads the tab and allows both pull
 * directions again. Pulling up adds 10 to the offset and loads that page, which the matching
 * handler appends.
 */
package com.welleno.cosplayapp.activity;

import android.view.View;
import android.widget.ListView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;
import com.welleno.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

class PullRefreshListener implements
        OnRefreshListener2<ListView> {
    final DetailActivity activity;

    PullRefreshListener(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        activity.loadByType(activity.type);
        if (activity.tabIndex == 0) {
            activity.commentPage = 0;
            activity.commentAdapter.notifyDataSetChanged();
            activity.refreshedText.setVisibility(View.GONE);
            activity.loadComments();
            // BOTH is restored because the praise and apply handlers narrow the mode to
            // PULL_FROM_START after a page of fewer than 5.
            activity.commentList.setMode(PullToRefreshBase.Mode.BOTH);

        }
        if (activity.tabIndex == 1) {
            activity.praisePage = 0;
            activity.praiseAdapter.notifyDataSetChanged();
            activity.refreshedText.setVisibility(View.GONE);
            activity.loadPraises();
            activity.commentList.setMode(PullToRefreshBase.Mode.BOTH);

        }
        if (activity.tabIndex == 2) {
            activity.applyPage = 0;
            activity.applyAdapter.notifyDataSetChanged();
            activity.refreshedText.setVisibility(View.GONE);
            activity.loadApplies();
            activity.commentList.setMode(PullToRefreshBase.Mode.BOTH);

        }
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        activity.loadByType(activity.type);
        if (activity.tabIndex == 0) {
            // Offsets step by 10: the first pull up after a fresh load asks for offset 10, and the
            // next for 20.
            activity.commentPage += 10;
            activity.refreshedText.setVisibility(View.VISIBLE);
            activity.loadComments();
        }
        if (activity.tabIndex == 1) {
            activity.praisePage += 10;
            activity.refreshedText.setVisibility(View.VISIBLE);
            activity.loadPraises();
        }
        if (activity.tabIndex == 2) {
            activity.applyPage += 10;
            activity.refreshedText.setVisibility(View.VISIBLE);
            activity.loadApplies();
        }
        // Called once the loads are started rather than when they return; the list handlers call
        // it again on their replies.
        activity.commentList.onRefreshComplete();
    }
}
