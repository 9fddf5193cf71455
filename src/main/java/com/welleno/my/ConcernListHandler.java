/*
 * Handles the reply to the followed-users request. When success is true it replaces activity.users
 * with the parsed "list" array and refreshes the adapter. Otherwise it shows the server's info
 * text, or a fixed network-error toast on failure. Every path calls activity.completeRefresh, so
 * the pull-to-refresh indicator stops.
 */
package com.welleno.my;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

class ConcernListHandler extends JsonHttpResponseHandler {
	final MyConcernActivity activity;
	ConcernListHandler(MyConcernActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject resp = JSON.parseObject(response
				.toString());
		// The response is parsed again with fastjson so success, info and list can be read by key.
		if (!resp.getBoolean("success")) {
			activity.completeRefresh();
			ToastUtil.makeText(activity, resp.getString("info"),
					Toast.LENGTH_SHORT).show();
		} else {
			if (resp.getBoolean("success")) {
				activity.users = JSON.parseArray(resp.getString("list"),
						UserInfo.class);
				// The list is replaced rather than appended, so each load shows only the latest
				// server response.
				activity.completeRefresh();
				activity.concernAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤",
				Toast.LENGTH_SHORT).show();
		activity.completeRefresh();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤",
				Toast.LENGTH_SHORT).show();
		activity.completeRefresh();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
