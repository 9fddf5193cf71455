/*
 * Handles the label list reply for ReleaseTransactionActivity. On success it replaces the
 * activity's labels with the parsed list and tells the grid adapter to redraw, so getCount and
 * getView read the new list. A false success flag or a network failure only shows a toast and
 * leaves the old list in place.
 */
package com.welleno.cosplayapp.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.pojo.Lable;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 获取标签列表请求响应类
 */
class LabelListResponseHandler extends JsonHttpResponseHandler {
    final ReleaseTransactionActivity activity;

    LabelListResponseHandler(ReleaseTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
        if (!result.getBoolean("success")) {
            ToastUtil.makeText(this.activity, result.getString("info"), Toast.LENGTH_SHORT).show();

        } else {
            // fastjson parses the list field as a JSON array of Lable objects; the old list is
            // replaced, not merged, while labelIds is left untouched, so labels already chosen
            // come back checked.
            this.activity.labels = JSONArray.parseArray(result.getString("list"), Lable.class);
            // Must follow the assignment, because the adapter reads activity.labels on each call.
            this.activity.labelAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        ToastUtil.makeText(this.activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();

        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        ToastUtil.makeText(this.activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();

        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
