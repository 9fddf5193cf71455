/*
 * Reports the outcome of the SMS-code request on the phone-binding screen with toasts shown
 * through the application context. Only a true success flag shows the success toast. A false flag
 * and both failure callbacks show the same failure toast. No path touches the send button, so
 * after a failed request it stays disabled until the countdown ends.
 */
package com.welleno.loginofregister;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class BoundPhoneCodeResponseHandler extends JsonHttpResponseHandler {
    final BoundPhoneActivity activity;

    BoundPhoneCodeResponseHandler(BoundPhoneActivity boundPhoneActivity) {
        this.activity = boundPhoneActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Parsed again with fastjson only to read the success flag; the info text is not shown.
        com.alibaba.fastjson.JSONObject jsResult = JSON.parseObject(response.toString());
        if (jsResult.getBoolean("success")) {
            Toast.makeText(this.activity.getApplicationContext(), "获取验证码成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "获取验证码失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(this.activity.getApplicationContext(), "获取验证码失败", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(this.activity.getApplicationContext(), "获取验证码失败", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
