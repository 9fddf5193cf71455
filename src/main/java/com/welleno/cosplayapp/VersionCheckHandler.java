/*
 * On a successful reply, compares the app's version name with the server's androidVersion and sets
 * LodingActivity.updateVersion when the server's version is newer. Parts are compared from left to
 * right.
 */
package com.welleno.cosplayapp;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.coslay.application.MyApplication;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sets updateVersion only when the server version is newer and never resets it.
 */
class VersionCheckHandler extends JsonHttpResponseHandler {
    VersionCheckHandler(final LodingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());
        // A false success flag skips the comparison entirely.
        if (jsonObject.getBoolean("success")) {

            // Dot-separated parts are compared numerically, e.g. "1.10" is newer than "1.9.1".
            // Non-numeric text throws NumberFormatException.
            String[] localVersion = MyApplication.getInstance().getVersionName().split("\\.");
            String[] serverVersion = jsonObject.getString("androidVersion").split("\\.");
            // A missing part counts as 0, so "1.2" and "1.2.0" compare equal and leave
            // updateVersion alone.
            for (int i = 0; i < Math.max(localVersion.length, serverVersion.length); i++) {
                int local = i < localVersion.length ? Integer.parseInt(localVersion[i]) : 0;
                int server = i < serverVersion.length ? Integer.parseInt(serverVersion[i]) : 0;
                if (local != server) {
                    if (local < server) {
                        activity.updateVersion = true;
                    }
                    // The first differing part decides: local 2.0 against server 1.9 stops at the
                    // first part without setting the update flag.
                    break;
                }
            }
        }
    }

    /**
     * Failures leave updateVersion unchanged, so launch goes on without an update flag.
     */
    @Override
    public void onFailure(final int statusCode, final Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, Throwable throwable, JSONArray errorResponse) {
        // This overload receives a JSONArray error body and, like the other, only defers to the
        // base class.
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    final LodingActivity activity;
}
