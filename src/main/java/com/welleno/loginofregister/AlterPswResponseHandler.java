/*
 * Handles the reply to the password-change request. Each callback first dismisses the activity's
 * progress dialog. A true success flag shows the server's info text and closes the screen. A false
 * flag shows the info text and keeps the screen open. A transport failure shows a fixed
 * submit-failed toast.
 */
package com.welleno.loginofregister;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class AlterPswResponseHandler extends JsonHttpResponseHandler {
    final AlterPswActivity activity;

    AlterPswResponseHandler( AlterPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        this.activity.progressDialog.dismiss();
        // Parsed again with fastjson to read the success flag and the info text.
        com.alibaba.fastjson.JSONObject jsResult = JSON.parseObject(response.toString());
        if (jsResult.getBoolean("success")) {
            Toast.makeText(this.activity, jsResult.getString("info"), Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        }
        Toast.makeText(this.activity, jsResult.getString("info"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "提交失败", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "提交失败", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
