/*
 * Focuses the comment list, jumps to its last comment and ends the refresh.
 */
package com.welleno.cosplayapp.activity;

class ScrollToBottomTask
	implements Runnable
{

	final CommentListHandler handler;

	ScrollToBottomTask(CommentListHandler commentListHandler)
	{
		handler = commentListHandler;
	}

	public void run()
	{
		handler.activity.commentList.requestFocusFromTouch();
		// size()-2+1 is the last index: with 12 comments it selects 11, and an empty list selects
		// 0.
		handler.activity.commentList.getRefreshableView().setSelection(handler.activity.comments.size() > 0 ? handler.activity.comments.size() - 2 + 1 : 0);
		handler.activity.commentList.onRefreshComplete();
	}
}
