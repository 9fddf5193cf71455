/*
 * Handles the reply to a sign-up request. Every success reply re-enables tab switching. When the
 * server confirms, the apply button gets the joined icon, the pink color and the signed-up label,
 * and the apply list reloads from offset 0. A false "success" toasts the server's "info", and the
 * failure overloads toast a fixed sign-up failure text.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.R;

import org.apache.http.Header;
import org.json.JSONObject;

class SignUpHandler extends JsonHttpResponseHandler {

    final DetailActivity activity;

    SignUpHandler(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        activity.tabSwitchable = true;
        com.alibaba.fastjson.JSONObject responseObject = com.alibaba.fastjson.JSONObject.parseObject(response
                .toString());
        if (!responseObject.getBoolean("success"))
            Toast.makeText(activity, responseObject.getString("info"), Toast.LENGTH_SHORT).show();
        else {
            // setPraiseButton is reused for the apply button; it takes the drawable, the button
            // and the color resource.
            activity.setPraiseButton(R.drawable.detial_join_icon2_08s,
                    activity.applyBtn, R.color.pink);
            // Offset 0 makes TaskApplyListHandler clear applies before adding the reply, so the
            // new sign-up appears.
            activity.applyPage = 0;
            activity.loadApplies();
            activity.applyBtn.setText(" 已报名");
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        Toast.makeText(activity,
                "报名失败", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity,
                "报名失败，网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
