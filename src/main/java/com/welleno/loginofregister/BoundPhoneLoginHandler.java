/*
 * Finishes a phone-binding login for a third-party account on a BoundPhoneActivity. Each callback
 * first dismisses that activity's progressDialog, so the dialog must already be showing when the
 * request is sent. A reply with success=true saves the returned user as a third-party login, opens
 * the friend recommendation screen and closes the current one. A reply with success=false, or any
 * transport or HTTP failure, only shows a toast.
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

class BoundPhoneLoginHandler extends JsonHttpResponseHandler {
    final BoundPhoneActivity activity;

    BoundPhoneLoginHandler(BoundPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        activity.progressDialog.dismiss();
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
        if (!json.getBoolean("success")) {
            // The server's "info" text is shown as it is, on both branches.
            Toast.makeText(activity.getApplicationContext(), json.getString("info"), Toast.LENGTH_SHORT)
                    .show();
        } else if (json.getBoolean("success")) {

            Toast.makeText(activity.getApplicationContext(), json.getString("info"), Toast.LENGTH_SHORT)
                    .show();
            // The user object is read from the reply's "user" field and marked as a third-party
            // login before saving, so it is stored with that flag set.
            UserInfo userinfo = json.getObject("user", UserInfo.class);
            userinfo.setIsThirdLogin(true);
            MyApplication.getInstance().saveUser(userinfo);
            Intent intent = new Intent(activity, FriendRecommendActivity.class);
            activity.startActivity(intent);
            // Finishing after starting the next screen keeps this page out of the back stack.
            activity.finish();

        }


    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "注册失败", Toast.LENGTH_SHORT)
                .show();

        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "注册失败", Toast.LENGTH_SHORT)
                .show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }


}
