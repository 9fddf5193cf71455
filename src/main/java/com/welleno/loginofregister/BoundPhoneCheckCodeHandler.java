/*
 * Reports the outcome of a verification-code request from the phone-binding page, and it does so
 * only through short toasts. onSuccess reads the reply's "success" flag after re-parsing the reply
 * with fastjson. Both onFailure overloads show the same failure message, whatever the status or
 * body. The toasts use the hosting Android activity held by the page, not the page object itself.
 */
package com.welleno.loginofregister;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class BoundPhoneCheckCodeHandler extends JsonHttpResponseHandler {
    final newBoundPhoneFakeActivity activity;

    BoundPhoneCheckCodeHandler(newBoundPhoneFakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The org.json reply is turned into text and parsed again so that fastjson's getters can
        // read it.
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
        if (!json.getBoolean("success")) {
            Toast.makeText(activity.activity, "获取验证码失败", Toast.LENGTH_SHORT)
                    .show();

        } else if (json.getBoolean("success")) {

            Toast.makeText(activity.activity, "获取验证码成功",
                    Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(activity.activity, "获取验证码失败", Toast.LENGTH_SHORT)
                .show();

        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity.activity, "获取验证码失败", Toast.LENGTH_SHORT)
                .show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }


}
