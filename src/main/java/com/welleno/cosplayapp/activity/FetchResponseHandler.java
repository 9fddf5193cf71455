/*
 * Handles the reply to the verification-code request on the register screen. A reply whose success
 * flag is false shows the server's info text, and a successful reply shows nothing. Both network
 * failure callbacks show a fixed toast before delegating to the base class.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 获取验证码请求响应类
 */
class FetchResponseHandler extends JsonHttpResponseHandler {
    final RegisterActivity activity;

    FetchResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
        // The success field must be present, because the Boolean returned by getBoolean is unboxed
        // by the negation.
        if (!result.getBoolean("success")) {
            Toast.makeText(this.activity, result.getString("info"), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    @SuppressLint({"ShowToast"})
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(this.activity, "获取失败", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(this.activity, "获取失败", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
