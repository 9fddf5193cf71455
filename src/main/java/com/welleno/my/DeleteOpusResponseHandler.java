/*
 * Handles the delete reply from DeleteOpusClickListener. The server's "info" text is toasted, and
 * a true "success" flag also reloads the opus list so the deleted item leaves it. Transport or
 * HTTP failures show a fixed retry message.
 */
package com.welleno.my;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class DeleteOpusResponseHandler extends JsonHttpResponseHandler {
	/**
	 * Held only to reach its page; the listener's position is not read here.
	 */
	final DeleteOpusClickListener deleteListener;

	DeleteOpusResponseHandler(DeleteOpusClickListener deleteListener) {
		super();
		this.deleteListener = deleteListener;
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The org.json reply is parsed again with fastjson through its string form.
		com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
		if (!result.getBoolean("success")) {
			ToastUtil.makeText(this.deleteListener.page.getActivity(), result.getString("info"), Toast.LENGTH_SHORT).show();
		} else if (result.getBoolean("success")) {
			ToastUtil.makeText(this.deleteListener.page.getActivity(), result.getString("info"), Toast.LENGTH_SHORT).show();
			// The list is rebuilt from the server rather than edited locally.
			this.deleteListener.page.loadOpusList();
		}

	}

	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ToastUtil.makeText(this.deleteListener.page.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	/**
	 * Both failure overloads show the same toast and then defer to the base class.
	 */
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		ToastUtil.makeText(this.deleteListener.page.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
