/*
 * Reports errors from the request that sends a verification code on ForgetActivity's password
 * reset page. Only problems produce a toast: a reply with success=false shows the server's "info",
 * and either failure overload shows a fixed message. Both failure overloads show the same toast,
 * so the user sees one message whichever form the error body took.
 */
package com.welleno.loginofregister;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ForgetCodeHandler extends JsonHttpResponseHandler {
    final ForgetActivity activity;

    ForgetCodeHandler(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The reply is re-parsed with fastjson to read "success" and "info".
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
        // Only a success=false reply does anything: it shows the server's "info". A successful
        // reply changes nothing here.
        if (!json.getBoolean("success")) {
            Toast.makeText(activity, json.getString("info"), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();

        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT)
                .show();

        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
