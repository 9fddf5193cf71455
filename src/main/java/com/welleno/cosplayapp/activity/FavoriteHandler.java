/*
 * Handles the reply to a favorite toggle. guestMenu[0] doubles as the label of the current action.
 * On success, the toast echoes that label with a success suffix, and the label then flips so the
 * menu offers the opposite action next. A false "success" toasts the server's "info". The failure
 * overloads toast a fixed failure text.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class FavoriteHandler extends JsonHttpResponseHandler {

    final DetailActivity activity;

    FavoriteHandler(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        com.alibaba.fastjson.JSONObject responseObject = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
        if (!responseObject.getBoolean("success"))
            Toast.makeText(activity, responseObject.getString("info"), Toast.LENGTH_SHORT).show();
        else{
            // Built before the flip below, so the toast names the action that just completed.
            Toast.makeText(activity, activity.guestMenu[0] + "成功！", Toast.LENGTH_SHORT).show();
            // Any label other than the favorite text flips back to the favorite text, not only the
            // unfavorite one.
            activity.guestMenu[0] = "收藏".equals(activity.guestMenu[0]) ? "取消收藏" : "收藏";
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        Toast.makeText(activity,
                "收藏失败", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        Toast.makeText(activity,
                "收藏失败，网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
}
