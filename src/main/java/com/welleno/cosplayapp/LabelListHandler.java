/*
 * Handles the label-list reply for NewScreenActivity. On an HTTP success the JSON body is
 * re-parsed with fastjson. If its success flag is false, the server's info text is shown as a
 * toast; otherwise the list array replaces activity.labelList and labelAdapter is told to redraw.
 * Both failure callbacks show the same fixed toast before passing on to the base class.
 */
package com.welleno.cosplayapp;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.pojo.Lable;

import org.apache.http.Header;
import org.json.JSONObject;

class LabelListHandler extends JsonHttpResponseHandler {
    LabelListHandler(final NewScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
        // getBoolean returns a Boolean that is unboxed here, so a reply without a success key ends
        // in a NullPointerException.
        if (!jsonObject.getBoolean("success")) {
            ToastUtil.makeText(activity, jsonObject.getString("info"),Toast.LENGTH_SHORT).show();
        } else {
            // labelList is replaced rather than added to, so each reply shows only its own labels.
            activity.labelList = JSONArray.parseArray(jsonObject.getString("list"), Lable.class);
            activity.labelAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, String responseString, Throwable throwable) {
        ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤",Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, Throwable throwable, JSONObject errorResponse) {
        ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤",Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    final NewScreenActivity activity;
}
