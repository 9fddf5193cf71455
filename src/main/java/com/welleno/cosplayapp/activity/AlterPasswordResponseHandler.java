/*
 * Handles the server reply to a password change for AlterPasswordActivity. Every callback first
 * dismisses the activity's progress dialog, so it closes whichever way the request ends. A reply
 * with success true shows a confirmation toast and finishes the activity. A reply with success
 * false shows the server's info text and leaves the screen open. A transport or parse failure
 * shows a generic retry toast.
 */
package com.welleno.cosplayapp.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/* 修改密码响应 */
class AlterPasswordResponseHandler extends JsonHttpResponseHandler {
	final AlterPasswordActivity activity;

	AlterPasswordResponseHandler(AlterPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		activity.progressDialog.dismiss();

		// The org.json reply is parsed again as a fastjson object so its fields can be read with
		// typed getters.
		com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.toString());

		if (!jsonObject.getBoolean("success")) {
			// 错误原因
			ToastUtil.makeText(activity, jsonObject.getString("info"), Toast.LENGTH_SHORT).show();
		} else if (jsonObject.getBoolean("success")) {
			ToastUtil.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.progressDialog.dismiss();
		ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		activity.progressDialog.dismiss();
		ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

}
