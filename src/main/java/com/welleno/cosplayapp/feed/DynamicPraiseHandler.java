/*
 * Applies the server's answer to a praise add or cancel on one Message in DynamicFragment. The
 * reply's boolean "success" decides the outcome. On false, its "info" text is shown. On true, the
 * item's flag is set to match the request, its count moves by one, and the grid is redrawn.
 * Network failures only show a toast and change nothing.
 */
package com.welleno.cosplayapp.feed;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Message;

import org.apache.http.Header;
import org.json.JSONObject;

class DynamicPraiseHandler extends JsonHttpResponseHandler {
	final DynamicFragment fragment;
	/**
	 * True for an add request, false for a cancel.
	 */
	private final boolean isPraise;
	/**
	 * Index into fragment.messages taken when the request was sent; it is looked up again in the
	 * current list when the reply arrives.
	 */
	private final int position;

	DynamicPraiseHandler(	final DynamicFragment fragment,
							final boolean isPraise,
							final int position) {
		this.fragment = fragment;
		this.isPraise = isPraise;
		this.position = position;
	}

	@Override
	public void onSuccess(	int statusCode,
							Header[] headers,
							JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject responseObject = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
		boolean success = responseObject.getBoolean("success");
		if (!success) {
			Toast.makeText(fragment.getActivity(), responseObject.getString("info"), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), isPraise ? "" : "取消点赞成功！", Toast.LENGTH_SHORT).show();
			// Example: a successful add on an item with flag 0 and count 5 gives flag 1 and count
			// 6; a later successful cancel brings it back to 0 and 5. The count is adjusted
			// locally, not reloaded from the server.
			fragment.messages.get(position).setIsPraise(isPraise ? 1 : 0);
			fragment.messages.get(position).setPraiseCount(	isPraise ? fragment.messages.get(position).getPraiseCount()
																					+ 1
																				: fragment.messages.get(position).getPraiseCount()
																						- 1);
			fragment.refreshList();
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(	int statusCode,
							Header[] headers,
							String responseString,
							Throwable throwable) {
		Toast.makeText(fragment.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		// sendPraise never starts the refresh animation, so unlike the list handler there is
		// nothing to stop here.
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(	int statusCode,
							Header[] headers,
							Throwable throwable,
							JSONObject errorResponse) {
		Toast.makeText(fragment.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
