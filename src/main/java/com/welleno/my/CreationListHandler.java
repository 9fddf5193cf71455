/*
 * Handles the reply to the creation list request for MyFragment. It ends the refresh and stops
 * with a toast of "info" when success is not true. Otherwise it merges the page into creations,
 * mirrors their pics into picUrls and calls setupActivityAdapter to redraw the works grid.
 */
package com.welleno.my;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.pojo.Creation;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reply of the creation list: fills creations and, in the same order, picUrls with each
 * creation's pic, then rebuilds the works grid.
 */
class CreationListHandler extends JsonHttpResponseHandler {
	final MyFragment page;

	CreationListHandler(MyFragment page) {
		this.page = page;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// The pull indicator ends on every reply, whatever "success" says.
		page.refreshView.onRefreshComplete();
		com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
		// A missing or null success value also fails this test, and the early return leaves
		// creations and picUrls as they were.
		if (!Boolean.TRUE.equals(result.getBoolean("success"))) {
			ToastUtil.makeText(page.getActivity(), result.getString("info"), Toast.LENGTH_SHORT).show();
			return;
		}
		List<Creation> list = JSON.parseArray(result.getString("list"), Creation.class);
		// A load from index 0 starts the list over; picUrls is rebuilt from creations so the two
		// always hold the same items at the same positions.
		if (page.startIndex == 0) {
			page.creations.clear();
		}
		// A null list adds nothing, so the grid is rebuilt from what was already held.
		if (list != null) {
			page.creations.addAll(list);
		}
		// Example: 5 creations are held and a later page adds 3, so picUrls is cleared and
		// refilled with all 8 pics in the same order.
		page.picUrls.clear();
		for (Creation creation : page.creations) {
			page.picUrls.add(creation.getPic());
		}
		// The empty placeholder belongs to the works grid only while that section is shown.
		if (page.isOpusTab) {
			page.emptyLayout.setVisibility(page.creations.isEmpty() ? View.VISIBLE : View.GONE);
		}
		// The adapter is rebuilt whichever section is shown, so the grid always reflects the
		// current creations.
		page.setupActivityAdapter();
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Both failure overloads end the refresh so the indicator does not keep spinning.
		ToastUtil.makeText(page.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		page.refreshView.onRefreshComplete();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		ToastUtil.makeText(page.getActivity(), "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		page.refreshView.onRefreshComplete();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
