/*
 * Opens SendMessageActivity to answer a comment. It passes the replied-to user's id and name, the
 * activity type as referType, and owner and reference ids. The sources for these ids are checked
 * in order: recruit, trade, dynamic, then comment. putExtra replaces a key, so when several
 * sources are set, the last one checked wins.
 */
package com.welleno.cosplayapp.activity;

import android.content.Intent;

import com.welleno.cosplayapp.SendMessageActivity;
import com.welleno.util.ActionSheetItemListener;

/**
 * The reply item of the own-comment sheet. It builds the same SendMessageActivity intent as the
 * other-user path in DetailCommentClickListener.
 */
class ReplyActionCallback implements ActionSheetItemListener {
    final DetailCommentClickListener parent;
    /**
     * List-view position of the tapped row; comments is read at position minus 2, as in
     * DeleteCommentCallback.
     */
    private final int position;

    ReplyActionCallback(
            DetailCommentClickListener listener, int position) {
        parent = listener;
        this.position = position;
    }

    @Override
    public void onClick(int whichButton) {
        Intent sendMsg = new Intent(
                parent.activity,
                SendMessageActivity.class);
        // Both user extras read the comment at position minus 2, which must be in range of
        // comments when the item is tapped.
        sendMsg.putExtra(
                "replyUserId",
                parent.activity.comments
                        .get(position - 2)
                        .getUserVo().getId());
        sendMsg.putExtra(
                "replyUserName",
                parent.activity.comments
                        .get(position - 2)
                        .getUserVo().getName());
        sendMsg.putExtra("referType", parent.activity.type);
        if (parent.activity.recruit != null) {
            sendMsg.putExtra("ownerId", parent.activity.recruit
                    .getUserVo().getId());
            sendMsg.putExtra("referId", parent.activity.recruit.getId());
        }
        if (parent.activity.trade != null) {
            sendMsg.putExtra("ownerId", parent.activity.trade
                    .getUserVo().getId());
            sendMsg.putExtra("referId", parent.activity.trade.getId());
        }
        if (parent.activity.dynamic != null) {
            sendMsg.putExtra("ownerId", parent.activity.dynamic
                    .getUserVo().getId());
            sendMsg.putExtra("referId", parent.activity.dynamic.getId());
        }
        // When a comment is loaded, its owner comes from entryOwnerId and its referId from the
        // comment. Both override any values set by the checks above.
        if (parent.activity.comment != null) {
            sendMsg.putExtra("ownerId", parent.activity.entryOwnerId());
            sendMsg.putExtra("referId",
                    parent.activity.comment.getReferId());
        }
        parent.activity.startActivity(sendMsg);
    }
}
