package com.welleno.loginofregister;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles ForgetActivity's request for a verification code.
 */
class ForgetCodeHandler extends JsonHttpResponseHandler {
    final ForgetActivity activity;

    ForgetCodeHandler(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
        super.onSuccess(i, headers, jsonObject);
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(jsonObject.toString());
        // Only a success=false reply does anything: it shows the server's "info". A successful
        // reply changes nothing here.
        if (!json.getBoolean("success")) {
            Toast.makeText(activity, json.getString("info"), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

        Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();

        super.onFailure(i, headers, s, throwable);
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
        Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT)
                .show();

        super.onFailure(i, headers, throwable, jsonObject);
    }
}
