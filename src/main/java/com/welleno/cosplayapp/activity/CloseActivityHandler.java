/*
 * Handles the JSON reply to a request sent for DetailActivity. The body is parsed again with
 * fastjson. If the "success" flag is false, the server's "info" text is shown in a short toast. If
 * it is true, the activity is finished and the same text is toasted. Both failure overloads show a
 * fixed network-error toast and then hand over to the library's default handling.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class CloseActivityHandler extends
        JsonHttpResponseHandler {
    final DetailActivity activity;

    CloseActivityHandler(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        com.alibaba.fastjson.JSONObject responseObject = com.alibaba.fastjson.JSONObject.parseObject(response
                .toString());
        if (!responseObject.getBoolean("success"))
            ToastUtil.makeText(
                    activity,
                    responseObject.getString("info"), Toast.LENGTH_SHORT).show();
        else {
            // finish() only schedules the activity's teardown, so the activity can still serve as
            // the toast's context on the next line.
            activity.finish();
            ToastUtil.makeText(
                    activity,
                    responseObject.getString("info"), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        // Both onFailure overloads show the same text. The library calls one or the other
        // depending on whether the error body could be parsed as JSON.
        Toast.makeText(activity,
                "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity,
                "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
