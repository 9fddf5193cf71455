/*
 * Handles the reply to the fans request for TaFansActivity. A true success flag replaces userList
 * with the parsed "list" and notifies the adapter. A false flag shows the server's info text, and
 * a transport or HTTP failure shows a fixed failure message through ToastUtil. Each path ends the
 * refresh spinner.
 */
package com.welleno.friends;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

class FansListResponseHandler extends JsonHttpResponseHandler {
    final TaFansActivity activity;

    FansListResponseHandler( TaFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The org.json body is written out and parsed again with fastjson, so "list" can be mapped
        // straight to UserInfo objects.
        com.alibaba.fastjson.JSONObject jsResult = JSON.parseObject(response.toString());
        boolean isSuccess = jsResult.getBoolean("success");
        if (isSuccess) {
            // The previous list is replaced as a whole, so the rows shown always match the latest
            // reply.
            this.activity.userList = JSON.parseArray(jsResult.getString("list"), UserInfo.class);
            this.activity.fansAdapter.notifyDataSetChanged();
            this.activity.fansListView.onRefreshComplete();
            return;
        }
        ToastUtil.makeText(this.activity, jsResult.getString("info"), Toast.LENGTH_SHORT).show();
        this.activity.fansListView.onRefreshComplete();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        ToastUtil.makeText(this.activity, "获取粉丝列表失败", Toast.LENGTH_SHORT).show();
        this.activity.fansListView.onRefreshComplete();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        ToastUtil.makeText(this.activity, "获取粉丝列表失败", Toast.LENGTH_SHORT).show();
        this.activity.fansListView.onRefreshComplete();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
