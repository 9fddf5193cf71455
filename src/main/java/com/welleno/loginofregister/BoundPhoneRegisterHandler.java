/*
 * Handles the reply to the third-party registration sent by newBoundPhoneFakeActivity.login().
 * That method shows the dialog field just before the request, and every callback here dismisses
 * it. On success=true, the "user" object from the reply is marked as a third-party login and saved
 * through the application, the friend recommendation screen is opened and the page finishes. On
 * success=false the server's "info" is shown, and on a transport or HTTP failure a fixed failure
 * message is shown instead.
 */
package com.welleno.loginofregister;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.friend.FriendRecommendActivity;

import org.apache.http.Header;
import org.json.JSONObject;

class BoundPhoneRegisterHandler extends JsonHttpResponseHandler {
    final newBoundPhoneFakeActivity activity;

    BoundPhoneRegisterHandler(newBoundPhoneFakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        activity.dialog.dismiss();
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
        if (!json.getBoolean("success")) {
            Toast.makeText(activity.activity, json.getString("info"),
                    Toast.LENGTH_SHORT).show();

        } else if (json.getBoolean("success")) {

            // The same "info" text is shown on success too, before the page is left.
            Toast.makeText(activity.activity, json.getString("info"),
                    Toast.LENGTH_SHORT).show();
            UserInfo userinfo = json.getObject("user", UserInfo.class);
            userinfo.setIsThirdLogin(true);
            MyApplication.getInstance().saveUser(userinfo);
            Intent intent = new Intent(activity.activity, FriendRecommendActivity.class);
            // startActivity and finish are called on the page object, while the Intent is built
            // from the hosting activity that it wraps.
            activity.startActivity(intent);
            activity.finish();

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.dialog.dismiss();
        Toast.makeText(activity.activity, "注册失败", Toast.LENGTH_SHORT)
                .show();

        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.dialog.dismiss();
        Toast.makeText(activity.activity, "注册失败", Toast.LENGTH_SHORT)
                .show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }


}
