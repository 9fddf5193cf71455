/*
 * Handles the JSON reply to a request sent for MyFragment. The server's "info" text is toasted in
 * either case, and a true "success" flag also reloads the opus list. HTTP or transport failures
 * show a fixed retry message instead.
 */
package com.welleno.my;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class ActionResponseHandler extends JsonHttpResponseHandler {
	final MyFragment page;

	ActionResponseHandler(MyFragment page) {
		super();
		this.page = page;
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The org.json reply is parsed again with fastjson through its string form, so that
		// fastjson's typed getters can be used.
		com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
		if (!result.getBoolean("success")) {
			ToastUtil.makeText(this.page.getActivity(), result.getString("info"), Toast.LENGTH_SHORT).show();
		} else if (result.getBoolean("success")) {
			ToastUtil.makeText(this.page.getActivity(), result.getString("info"), Toast.LENGTH_SHORT).show();
			// Only a successful action refreshes the list; a rejected one leaves it as shown.
			this.page.loadOpusList();
		}

	}

	@SuppressLint("ShowBaseToast")
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ToastUtil.makeText(this.page.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	/**
	 * Both failure overloads show the same toast and then defer to the base class.
	 */
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		ToastUtil.makeText(this.page.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
