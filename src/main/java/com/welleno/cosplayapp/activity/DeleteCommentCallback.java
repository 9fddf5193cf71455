/*
 * Acts on the delete item of the comment sheet. It posts the comment id, the local user's id and
 * the user's token to ApiUrls.commentCalUrl. DeleteCommentHandler then applies the result using
 * the same position.
 */
package com.welleno.cosplayapp.activity;

import com.loopj.android.http.RequestParams;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.network.NetworkClient;
import com.welleno.util.ActionSheetItemListener;

class DeleteCommentCallback implements ActionSheetItemListener {
    final DetailCommentClickListener parent;
    /**
     * List-view position of the tapped row, not an index into comments.
     */
    private final int position;

    DeleteCommentCallback(
            DetailCommentClickListener listener, int position) {
        parent = listener;
        this.position = position;
    }

    @Override
    public void onClick(int whichButton) {
        RequestParams params = new RequestParams();
        // The offset of 2 maps a row to comments, so position 2 reads comments.get(0). Rows before
        // position 2 have no comment behind them.
        params.put("id", parent.activity.comments.get(position - 2).getId());
        params.put("userId", parent.activity.localUser.getId());
        params.put("token", parent.activity.localUser.getToken());
        NetworkClient.request(ApiUrls.commentCalUrl,
                params, new DeleteCommentHandler(this, position));
    }
}
