/*
 * Takes each trade list reply for TradeFragment and parses its list field into Trade objects. It
 * shows the empty view when that list is missing or empty. A first page replaces the trades, a
 * later page appends to them, and then hasMore is set and the grid redrawn. Failures only show a
 * toast and end the pull indicator.
 */
package com.welleno.cosplayapp.feed;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Trade;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class TradeListHandler extends JsonHttpResponseHandler {

	final TradeFragment fragment;

	TradeListHandler(TradeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		List<Trade> list = com.alibaba.fastjson.JSONObject.parseArray(
				com.alibaba.fastjson.JSONObject.parseObject(response.toString())
						.getString("list"), Trade.class);
		if (list == null || list.size() == 0) {
			this.fragment.emptyView.setVisibility(View.VISIBLE);
		} else {
			this.fragment.emptyView.setVisibility(View.GONE);
		}
		// The check uses startIndex at reply time, so a first page replaces the list and later
		// pages append to it.
		if (this.fragment.startIndex == 0) {

			this.fragment.trades.clear();

		}

		// One extra item is requested to detect whether another page exists
		if (list != null && list.size() > 10) {
			this.fragment.trades.addAll(list);
			// For example, when 11 items come back all are added and the 11th is dropped, so it
			// shows up again as the first item of the next page at startIndex plus 10.
			this.fragment.trades.remove(this.fragment.trades.size() - 1);
			this.fragment.hasMore = true;
			this.fragment.refreshList();
		} else {

			this.fragment.onNoMoreData(this.fragment.startIndex);


			if ((list != null) && (list.size() > 0)) {
				this.fragment.trades.addAll(list);
			}
			this.fragment.refreshList();
			// With 10 or fewer items this is the last page, so a later pull up only ends the
			// indicator.
			this.fragment.hasMore = false;

		}

	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode,
				Header[] headers, String responseString,
				Throwable throwable) {
		Toast.makeText(this.fragment.getActivity(),
				"网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		// Ends the refresh indicator so a failed pull does not keep spinning.
		this.fragment.gridView.onRefreshComplete();
		super.onFailure(statusCode, headers, responseString, throwable);

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(this.fragment.getActivity(),
				"网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		this.fragment.gridView.onRefreshComplete();
		super.onFailure(statusCode, headers, throwable, errorResponse);

	}

}
