/*
 * Handles the reply to the followed-users request for TaConcernActivity. When the body's success
 * flag is true, it replaces userList with the parsed "list" array and notifies the adapter.
 * Otherwise it shows the server's info text, and a transport or HTTP failure shows a fixed failure
 * toast. Every path ends the pull-to-refresh spinner.
 */
package com.welleno.friends;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

class ConcernListResponseHandler extends JsonHttpResponseHandler {
    final TaConcernActivity activity;

    ConcernListResponseHandler( TaConcernActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The org.json body is written out and parsed again with fastjson, so its fields can be
        // read and "list" mapped straight to UserInfo objects.
        com.alibaba.fastjson.JSONObject jsResult = JSON.parseObject(response.toString());
        boolean isSuccess = jsResult.getBoolean("success");
        if (isSuccess) {
            // The whole list is replaced, not appended, so a pull-up that asks for a bigger page
            // reloads every row from startIndex.
            this.activity.userList = JSON.parseArray(jsResult.getString("list"), UserInfo.class);
            this.activity.concernAdapter.notifyDataSetChanged();
            this.activity.concernListView.onRefreshComplete();
            return;
        }
        // The server's "info" text is shown as it is.
        Toast.makeText(this.activity, jsResult.getString("info"), Toast.LENGTH_SHORT).show();
        this.activity.concernListView.onRefreshComplete();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(this.activity, "获取关注列表失败", Toast.LENGTH_SHORT).show();
        this.activity.concernListView.onRefreshComplete();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(this.activity, "获取关注列表失败", Toast.LENGTH_SHORT).show();
        this.activity.concernListView.onRefreshComplete();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
