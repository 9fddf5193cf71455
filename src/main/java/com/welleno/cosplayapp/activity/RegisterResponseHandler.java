/*
 * Handles the reply to the register request, and every outcome first dismisses the activity's
 * progress dialog. A false success flag shows the server's info text and stays on the screen. A
 * true one shows that text as well, saves the returned user through MyApplication, opens
 * MainActivity and finishes the register screen. Network failures show a fixed toast.
 */
package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 注册请求响应类
 */
class RegisterResponseHandler extends JsonHttpResponseHandler {
    final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The dialog is dismissed before parsing, so it closes whatever the reply holds.
        this.activity.progressDialog.dismiss();
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
        if (!jsonObject.getBoolean("success")) {
            Toast.makeText(this.activity, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();

        } else if (jsonObject.getBoolean("success")) {
            Toast.makeText(this.activity, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
            // The user object is parsed from the reply's user field and saved before MainActivity
            // is started.
            UserInfo user = jsonObject.getObject("user", UserInfo.class);
            MyApplication.getInstance().saveUser(user);
            Intent intent = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
