/*
 * Shows the comment list's refresh indicator and starts a load, without clearing the current
 * comments as a pull-down does.
 */
package com.welleno.cosplayapp.activity;

/* 评论刷新回调 */
class CommentRefreshRunnable implements Runnable {
    final LookMoreCommentActivity activity;
    CommentRefreshRunnable(LookMoreCommentActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        activity.listView.setRefreshing(true);
        activity.loadComments();
    }
}
