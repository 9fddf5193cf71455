/*
 * Handles a tap on a comment avatar. It starts TaActivity with the comment author's user id in the
 * "friendId" extra, using the owning CommentAdapter's context for both the intent and the start.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Intent;
import android.view.View;

import com.welleno.cosplayapp.pojo.Comment;
import com.welleno.friends.TaActivity;

class CommentUserClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final Comment comment;

    CommentUserClickListener(CommentAdapter adapter, Comment comment)
    {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, TaActivity.class);
        intent.putExtra("friendId", comment.getUserVo().getId());
        adapter.context.startActivity(intent);
    }
}
