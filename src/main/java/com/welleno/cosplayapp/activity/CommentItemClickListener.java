/*
 * Opens the profile screen of whoever wrote a tapped comment, unless that is the signed-in user,
 * who gets a toast instead.
 */
package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welleno.friends.TaActivity;

/* 评论列表项点击监听 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final LookMoreCommentActivity activity;
    CommentItemClickListener(LookMoreCommentActivity activity) { this.activity = activity; }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(activity, TaActivity.class);
        // The tapped list position is one past the comment's index, so position 1 maps to
        // comments.get(0).
        int commenterId = activity.comments.get(position - 1).getUserId();
        if (commenterId == activity.userInfo.getId()) {
            Toast.makeText(activity, "不能查看自己", Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("friendId", commenterId);
            activity.startActivity(intent);
        }

    }
}
