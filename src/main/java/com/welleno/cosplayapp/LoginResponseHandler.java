/*
 * Handles a reply that logs the user in from ForgetPswActivity. When the body's success flag is
 * true, the user object is read into a UserInfo and saved through MyApplication. MainActivity is
 * then started and ForgetPswActivity finished. When the flag is false, the server's info is shown
 * as a toast. Failures show a fixed toast and then call the base handler.
 */
package com.welleno.cosplayapp;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

class LoginResponseHandler extends JsonHttpResponseHandler {
    LoginResponseHandler(final ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
        if (!jsonObject.getBoolean("success")) {
            Toast.makeText(activity,jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
        } else if (jsonObject.getBoolean("success")) {
//            将用户信息存到缓存中
            UserInfo user = jsonObject.getObject("user", UserInfo.class);
            // Saving comes first, so the user is already stored when MainActivity starts.
            MyApplication.getInstance().saveUser(user);
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            // finish removes ForgetPswActivity, so going back from MainActivity does not return to
            // it.
            activity.finish();
        }

    }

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
