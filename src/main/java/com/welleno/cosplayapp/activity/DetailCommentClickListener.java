/*
 * Item-click listener for the detail screen's list. It reads DetailActivity's comments, current
 * tab, local user and the entry being shown. A tap on a comment by the local user opens an action
 * sheet whose reply and delete items each get a callback holding this listener and the row
 * position. A tap on anyone else's comment starts SendMessageActivity with the comment's author as
 * the reply target and the shown entry as the thing referred to.
 */
package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.cosplayapp.SendMessageActivity;
import com.welleno.util.ActionSheetBuilder;
import com.welleno.util.ActionSheetColor;

/**
 * Handles comment taps. Tapping your own comment opens a reply or delete sheet. Tapping someone
 * else's opens SendMessageActivity to reply.
 */
class DetailCommentClickListener implements
        AdapterView.OnItemClickListener {

    final DetailActivity activity;

    DetailCommentClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Only the comment tab (tabIndex 0) reacts. Rows below 2 are not comments, and the comment
        // index is position − 2. For example, position 2 maps to comments[0].
        if (position > 1 && activity.tabIndex == 0)
            if (activity.comments.get(position - 2).getUserVo()
                    .getId() == activity.localUser.getId()) {
                // Reached when the comment's author id equals localUser's id. The sheet can be
                // dismissed by touching outside it.
                ActionSheetBuilder actionSheetBuilder = new ActionSheetBuilder(
                        activity).builder().setCancelable(false).setCanceledOnTouchOutside(true);
                // Both callbacks receive the raw list position, not the comment index position −
                // 2.
                actionSheetBuilder
                        .addSheetItem("回复", ActionSheetColor.Blue,
                                new ReplyActionCallback(
                                        this, position));

                actionSheetBuilder
                        .addSheetItem("删除", ActionSheetColor.Red,
                                new DeleteCommentCallback(
                                        this, position));
                actionSheetBuilder.show();
            } else {
                // This builds the same intent as ReplyActionCallback.
                Intent sendMsg = new Intent(
                        activity,
                        SendMessageActivity.class);
                // replyUserId and replyUserName identify the comment's author, the person being
                // answered.
                sendMsg.putExtra(
                        "replyUserId",
                        activity.comments.get(position - 2)
                                .getUserVo().getId());
                sendMsg.putExtra(
                        "replyUserName",
                        activity.comments.get(position - 2)
                                .getUserVo().getName());
                // referType passes activity.type through unchanged, whichever entry is being
                // shown.
                sendMsg.putExtra("referType", activity.type);
                // Each non-null source overwrites ownerId and referId. The last non-null one wins,
                // in the order recruit, trade, dynamic, comment.
                if (activity.recruit != null) {
                    // With nothing set, ownerId and referId are simply left out of the intent.
                    sendMsg.putExtra("ownerId", activity.recruit
                            .getUserVo().getId());
                    sendMsg.putExtra("referId",
                            activity.recruit.getId());
                }
                if (activity.trade != null) {
                    sendMsg.putExtra("ownerId", activity.trade
                            .getUserVo().getId());
                    sendMsg.putExtra("referId",
                            activity.trade.getId());
                }
                if (activity.dynamic != null) {
                    sendMsg.putExtra("ownerId", activity.dynamic
                            .getUserVo().getId());
                    sendMsg.putExtra("referId",
                            activity.dynamic.getId());
                }
                // For example, with both trade and comment set, ownerId ends up as entryOwnerId()
                // and referId as comment.getReferId().
                if (activity.comment != null) {
                    sendMsg.putExtra("ownerId", activity.entryOwnerId());
                    // For a comment, referId comes from its getReferId, not from its own id.
                    sendMsg.putExtra("referId",
                            activity.comment.getReferId());
                }
                // Started from the activity, with the intent fully filled in by this point.
                activity.startActivity(sendMsg);
            }
    }
}
