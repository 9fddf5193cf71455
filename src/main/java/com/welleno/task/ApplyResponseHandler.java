/*
 * Reports the server's reply to an application as a centered toast, reusing ApplyActivity's toast
 * field so a newer message replaces an older one. A success and a refusal both show the server's
 * "info" text; transport or parse failures show a fixed failure message.
 */
package com.welleno.task;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ApplyResponseHandler extends JsonHttpResponseHandler {
	final ApplyActivity activity;

	ApplyResponseHandler(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// 解析结果
		com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
		if (!json.getBoolean("success")) {
			// Cancelled before replacement so toasts do not queue one after another.
			if (activity.toast != null) {
				activity.toast.cancel();
			}
			activity.toast = Toast.makeText(activity,
					json.getString("info"), Toast.LENGTH_SHORT);
			activity.toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 60);
			activity.toast.show();

		} else if (json.getBoolean("success")) {
			if (activity.toast != null) {
				activity.toast.cancel();
			}
			activity.toast = Toast.makeText(activity,
					json.getString("info"), Toast.LENGTH_SHORT);
			activity.toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 60);
			activity.toast.show();
		}

	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Same handling in both failure overloads; which one runs depends on whether the error
		// body parsed as JSON.
		if (activity.toast != null) {
			activity.toast.cancel();
		}
		activity.toast = Toast.makeText(activity, "报名失败", Toast.LENGTH_SHORT);
		activity.toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 60);
		activity.toast.show();

		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {

		if (activity.toast != null) {
			activity.toast.cancel();
		}
		activity.toast = Toast.makeText(activity, "报名失败", Toast.LENGTH_SHORT);
		activity.toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 60);
		activity.toast.show();

		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
