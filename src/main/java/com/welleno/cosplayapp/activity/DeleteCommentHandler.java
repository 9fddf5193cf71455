/*
 * Applies the server's answer to a deletion started by DeleteCommentCallback. If "success" is
 * false, the "info" text is toasted. On success, the comment at position minus 2 is removed, the
 * adapter redraws, and the shown reply count drops by one. The activity is reached through two
 * parent links: the callback, then its DetailCommentClickListener.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class DeleteCommentHandler extends
        JsonHttpResponseHandler {
    final DeleteCommentCallback parent;
    /**
     * The position captured when the sheet opened; when the reply arrives, it must still point at
     * the same comment's row.
     */
    private final int position;

    DeleteCommentHandler(DeleteCommentCallback deleteCommentCallback,
                         int position) {
        parent = deleteCommentCallback;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        com.alibaba.fastjson.JSONObject responseObject = com.alibaba.fastjson.JSONObject.parseObject(response
                .toString());
        if (!responseObject.getBoolean("success"))
            ToastUtil.makeText(
                    parent.parent.activity,
                    responseObject.getString("info"), Toast.LENGTH_SHORT).show();
        else {
            // remove(int) shifts every later comment down by one, so other positions captured
            // earlier now sit one row off.
            parent.parent.activity.comments.remove(position - 2);
            // Must follow the removal so the adapter stops drawing a row that comments no longer
            // holds.
            parent.parent.activity.commentAdapter.notifyDataSetChanged();
            // The shown count goes down by one. For example, 25 comments with 10 loaded and one
            // removed shows 24.
            parent.parent.activity.replyNum
                    .setText(Integer.parseInt(parent.parent.activity.replyNum.getText().toString()) - 1
                            + "");
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        Toast.makeText(parent.parent.activity,
                "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(parent.parent.activity,
                "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
