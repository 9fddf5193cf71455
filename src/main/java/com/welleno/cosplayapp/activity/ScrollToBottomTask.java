package com.welleno.cosplayapp.activity;

import android.widget.ListView;

class ScrollToBottomTask
	implements Runnable
{

	final CommentListHandler handler;

	ScrollToBottomTask(CommentListHandler commentlisthandler)
	{
		handler = commentlisthandler;
	}

	public void run()
	{
		handler.activity.commentList.requestFocusFromTouch();
		((ListView)handler.activity.commentList.getRefreshableView()).setSelection(handler.activity.comments.size() > 0 ? handler.activity.comments.size() - 2 + 1 : 0);
		handler.activity.commentList.onRefreshComplete();
	}
}
