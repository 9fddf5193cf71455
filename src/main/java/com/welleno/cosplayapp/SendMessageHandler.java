/*
 * Handles the reply to the send-message request. The server's info text is toasted in both
 * outcomes. Success closes the activity, while a false success or either transport failure makes
 * sendButton clickable again so the user can send once more.
 */
package com.welleno.cosplayapp;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;

import org.apache.http.Header;

/**
 * 
 * 发送私信请求回调
 * 
 *
 */
class SendMessageHandler extends JsonHttpResponseHandler {

	final SendMessageActivity activity;

	SendMessageHandler(final SendMessageActivity activity) {
		super();
		this.activity = activity;
	}

	public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
				.parseObject(response.toString());
		if (jsonObject.getBoolean("success") == false) {
			ToastUtil.makeText(activity, jsonObject.getString("info"), Toast.LENGTH_SHORT)
					.show();
			// Re-enables sending so a rejected message can be corrected and sent again.
			activity.sendButton.setClickable(true);
		} else {
			ToastUtil.makeText(activity, jsonObject.getString("info"), Toast.LENGTH_SHORT)
					.show();
			// No button reset here, since the screen closes after a successful send.
			activity.finish();
		}
	}

	@Override
	@SuppressLint("ShowToast")
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
		// Both failure overloads show one fixed message and restore the button before the
		// superclass handling runs.
		ToastUtil.makeText(activity, "\u7f51\u7edc\u50b2\u5a07\u4e86, \u8bf7\u8010\u5fc3\u5730\u518d\u8bd5\u4e00\u6b21\u5427\u2764", Toast.LENGTH_SHORT).show();
		activity.sendButton.setClickable(true);
		super.onFailure(statusCode, headers, responseBody, error);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			org.json.JSONObject errorResponse) {
		ToastUtil.makeText(activity, "\u7f51\u7edc\u50b2\u5a07\u4e86, \u8bf7\u8010\u5fc3\u5730\u518d\u8bd5\u4e00\u6b21\u5427\u2764", Toast.LENGTH_SHORT).show();
		activity.sendButton.setClickable(true);
		super.onFailure(statusCode, headers, e, errorResponse);
	}
}
