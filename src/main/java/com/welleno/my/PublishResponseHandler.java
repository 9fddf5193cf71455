/*
 * Handles the reply to a publish request. The server's "info" text is toasted, and a true
 * "success" flag also reloads the opus list so the new item appears. The two failure overloads
 * show different fixed messages.
 */
package com.welleno.my;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class PublishResponseHandler extends JsonHttpResponseHandler {
	final MyFragment page;

	PublishResponseHandler(MyFragment page) {
		super();
		this.page = page;
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
		if (!result.getBoolean("success")) {
			ToastUtil.makeText(this.page.getActivity(), result.getString("info"), Toast.LENGTH_SHORT).show();
		} else if (result.getBoolean("success")) {
			ToastUtil.makeText(this.page.getActivity(), result.getString("info"), Toast.LENGTH_SHORT).show();
			// Only a successful publish reloads; a rejected one leaves the list as shown.
			this.page.loadOpusList();
		}

	}

	@SuppressLint("ShowBaseToast")
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// This overload receives a failure body that is not JSON; the other one receives a parsed
		// JSON body.
		ToastUtil.makeText(this.page.getActivity(), "发布失败", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		ToastUtil.makeText(this.page.getActivity(), "发布失败，网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
