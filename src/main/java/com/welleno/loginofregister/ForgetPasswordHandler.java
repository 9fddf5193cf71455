/*
 * Handles the reply to the password change request on ForgetActivity. The server's "info" is
 * toasted for either value of "success", and only success=true also closes the page, so a rejected
 * change leaves the form open for another try. HTTP or transport failures in either overload show
 * a fixed failure message and also leave the page open.
 */
package com.welleno.loginofregister;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ForgetPasswordHandler extends JsonHttpResponseHandler {
    final ForgetActivity activity;

    ForgetPasswordHandler(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Re-parsing the org.json reply as text lets fastjson read "success" and "info".
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
        if (!json.getBoolean("success")) {
            Toast.makeText(activity, json.getString("info"), Toast.LENGTH_SHORT)
                    .show();
        } else if (json.getBoolean("success")) {

            Toast.makeText(activity, json.getString("info"),
                    Toast.LENGTH_SHORT).show();
            activity.finish();

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();

        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT)
                .show();

        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
