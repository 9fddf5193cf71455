/*
 * Handles the reply to a verification-code request from ForgetPswActivity. On an HTTP success only
 * a false success flag has an effect, showing the server's info as a toast; a true flag does
 * nothing here. Both failure callbacks show a fixed toast and then pass on to the base class.
 */
package com.welleno.cosplayapp;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class SendCodeHandler extends JsonHttpResponseHandler {
    SendCodeHandler(final ForgetPswActivity forgetPswActivity) {
        this.activity = forgetPswActivity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        // The org.json reply is turned into text and re-parsed with fastjson to read its fields.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());

        if (!jsonObject.getBoolean("success")) {
            Toast.makeText(activity, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFailure(final int statusCode, final Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    final ForgetPswActivity activity;
}
