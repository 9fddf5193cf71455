package com.welleno.cosplayapp;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.coslay.application.MyApplication;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sets isLoaded only when the server version is newer and never resets it.
 */
class VersionCheckHandler extends JsonHttpResponseHandler {
    VersionCheckHandler(final LodingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
        if (jsonObject.getBoolean("success")) {

            // Dots are stripped and the rest is compared as an integer, e.g. "1.2.3" becomes 123.
            // Non-numeric text throws NumberFormatException.
            int loaclVersion = Integer.parseInt((MyApplication.getInstance().getVersionName()).replace(".", ""));
            int serverVersion = Integer.parseInt(jsonObject.getString("androidVersion").replace(".", ""));
            if (loaclVersion < serverVersion) {
                activity.isLoaded = true;
            }
        }
    }

    /**
     * Failures leave isLoaded unchanged, so launch goes on without an update flag.
     */
    @Override
    public void onFailure(final int statusCode, final Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    final LodingActivity activity;
}
