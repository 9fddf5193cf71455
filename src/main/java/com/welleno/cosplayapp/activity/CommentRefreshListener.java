/*
 * Drives reloads of the comment list from pull gestures. Pulling down resets startIndex to 0,
 * empties the shown list and redraws before asking for comments again. Pulling up adds 8 to
 * pageSize and asks again without clearing. Both show the refresh indicator while loading.
 */
package com.welleno.cosplayapp.activity;

import android.widget.ListView;

import com.welleno.view.pulltorefresh.PullToRefreshBase;

/* 评论列表刷新监听 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final LookMoreCommentActivity activity;

    CommentRefreshListener(LookMoreCommentActivity activity) {
        this.activity = activity;
    }

    @Override // 下拉刷新
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.listView.setRefreshing(true);
        // 集合长度为0
        activity.startIndex = 0;
        activity.comments.clear();
        activity.adapter.notifyDataSetChanged();
        // 请求
        activity.loadComments();
    }
    // 上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // End增加
        activity.pageSize += 8;
        activity.listView.setRefreshing(true);
        // 请求
        activity.loadComments();
    }
}
