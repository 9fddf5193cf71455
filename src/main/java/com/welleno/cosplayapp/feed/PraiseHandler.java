/*
 * Handles the server reply to a like or unlike request for one trade shown by a TradeFragment. On
 * success it sets that trade's praise flag, moves its praise count by one and redraws the list. On
 * a reported error or a network failure it only shows a toast.
 */
package com.welleno.cosplayapp.feed;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class PraiseHandler extends JsonHttpResponseHandler {

	final TradeFragment fragment;
	private final boolean  praised;
	private final int      position;

	PraiseHandler(TradeFragment fragment, boolean praised,
			int position) {
		this.fragment = fragment;
		this.praised = praised;
		this.position = position;

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject responseObject = com.alibaba.fastjson.JSONObject
				.parseObject(response.toString());
		// The success flag must be present in the reply. When it is false, the server's info text
		// becomes the toast and the local trade is left unchanged.
		if (!responseObject.getBoolean("success")) {
			Toast.makeText(this.fragment.getActivity(),
					responseObject.getString("info"), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					this.fragment.getActivity(),
					this.praised ? "点赞成功！"
							: "取消点赞成功！", Toast.LENGTH_SHORT).show();
			// position must still point at the same trade as when the request was sent. For
			// example, a like on a count of 4 stores isPraise 1 and count 5, and an unlike from 4
			// stores 0 and 3.
			fragment.trades.get(this.position).setIsPraise(
					this.praised ? 1 : 0);
			fragment.trades.get(this.position).setPraiseCount(
					this.praised ? fragment.trades.get(this.position).getPraiseCount() + 1
							: fragment.trades.get(this.position).getPraiseCount() - 1);
			fragment.refreshList();
		}

	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		Toast.makeText(this.fragment.getActivity(),
				"网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(this.fragment.getActivity(),
				"网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

}
