package com.welleno.cosplayapp.activity;

import com.loopj.android.http.RequestParams;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.network.NetworkClient;
import com.welleno.util.ActionSheetItemListener;

/**
 * The delete item of the own-comment sheet. It sends the comment id, user id and token to
 * ApiUrls.commentCalUrl.
 */
class DeleteCommentCallback implements ActionSheetItemListener {
    final CommentItemClickListener2 parent;
    private final int position;

    DeleteCommentCallback(
            CommentItemClickListener2 commentItemClickListener, int i) {
        parent = commentItemClickListener;
        position = i;
    }

    @Override
    public void onClick(int whichButton) {
        RequestParams params2 = new RequestParams();
        // The comment index is position − 2, the same offset the list click used.
        params2.put("id", parent.activity.comments.get(position - 2).getId());
        params2.put("userId", parent.activity.localUser.getId());
        params2.put("token", parent.activity.localUser.getToken());
        // The raw position is passed on so the handler removes the same row.
        NetworkClient.request(ApiUrls.commentCalUrl,
                params2, new DeleteCommentHandler(this, position));
    }
}
