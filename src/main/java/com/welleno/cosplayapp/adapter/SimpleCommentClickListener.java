package com.welleno.cosplayapp.adapter;

import android.content.Intent;
import android.view.View;

import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.pojo.Comment;
import com.welleno.friends.TaActivity;

/**
 * Opens TaActivity with the comment user's id as the "friendId" extra; a comment without a user
 * opens the app user, whom the adapter shows for it.
 */
class SimpleCommentClickListener implements View.OnClickListener {
    final SimpleCommentAdapter adapter;
    private final Comment comment;

    SimpleCommentClickListener(SimpleCommentAdapter adapter, Comment comment)
    {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, TaActivity.class);
        intent.putExtra("friendId", comment.getUserVo() != null ? comment.getUserVo().getId() : MyApplication.getInstance().getUser().getId());
        adapter.context.startActivity(intent);
    }
}
