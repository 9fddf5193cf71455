/*
 * Handles the comment list reply for LookMoreCommentActivity. Each callback ends the
 * pull-to-refresh with onRefreshComplete, so the spinner stops on success, on a server-side
 * failure and on a network failure alike. On success the whole comments list is replaced from the
 * reply's commentList array and the adapter is told to redraw. On failure a toast explains and the
 * old list stays.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Comment;

import org.apache.http.Header;
import org.json.JSONObject;

/* 评论列表响应 */
class CommentListResponseHandler extends JsonHttpResponseHandler {
    final LookMoreCommentActivity activity;
    CommentListResponseHandler(LookMoreCommentActivity activity) { this.activity = activity; }

    @Override // 成功
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());

        if (!jsonObject.getBoolean("success")) {
            Toast.makeText(activity, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
            activity.listView.onRefreshComplete();
        } else if (jsonObject.getBoolean("success")) {

            // The parsed list replaces the current one rather than being appended to it. It must
            // be set before notifyDataSetChanged so that the adapter reads the new list.
            activity.comments = JSON.parseArray(jsonObject.getString("commentList"), Comment.class);
            activity.listView.onRefreshComplete();
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override  // 失败
    @SuppressLint("ShowToast")
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(activity, "获取评论失败", Toast.LENGTH_SHORT).show();
        activity.listView.onRefreshComplete();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity, "获取评论失败", Toast.LENGTH_SHORT).show();
        activity.listView.onRefreshComplete();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
