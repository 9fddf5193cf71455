/*
 * Handles the user-search reply for UserListFragment. The reply is parsed again with fastjson.
 * When "success" is true, the "list" array replaces users and the empty view is shown or hidden to
 * match. Otherwise the "info" text is shown through ToastUtil. Every path calls onRefreshComplete,
 * so the grid leaves its refresh state after success, server refusal or network failure.
 */
package com.welleno.cosplayapp.home;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

class UserListResponseHandler extends
		JsonHttpResponseHandler {

	final UserListFragment fragment;

	UserListResponseHandler(
			UserListFragment userListFragment) {
		this.fragment = userListFragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject jresponse = JSON.parseObject(response
				.toString());
		boolean success = jresponse.getBoolean("success");
		if (!success) {
			ToastUtil.makeText(this.fragment.getActivity(),
					jresponse.getString("info"), Toast.LENGTH_SHORT).show();
			this.fragment.userGrid.onRefreshComplete();
		} else {
			// A new list object replaces the old one; the adapter picks it up because it reads
			// fragment.users on each call.
			this.fragment.users = JSONArray.parseArray(
					jresponse.getString("list"), UserInfo.class);
			// Zero users shows the noFindNothing view; one or more hides it with GONE.
			if (this.fragment.users.size() == 0) {
				this.fragment.emptyView.setVisibility(View.VISIBLE);
			} else {
				this.fragment.emptyView.setVisibility(View.GONE);
			}
			this.fragment.adapter
					.notifyDataSetChanged();
			// Called after notifyDataSetChanged so the refresh ends with the new rows already set.
			this.fragment.userGrid.onRefreshComplete();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// The refresh is ended before the message is shown; the current list is left as it was.
		this.fragment.userGrid.onRefreshComplete();
		ToastUtil.makeText(this.fragment.getActivity(),
				"\u7f51\u7edc\u50b2\u5a07\u4e86, \u8bf7\u8010\u5fc3\u5730\u518d\u8bd5\u4e00\u6b21\u5427\u2764", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		this.fragment.userGrid.onRefreshComplete();
		ToastUtil.makeText(this.fragment.getActivity(),
				"\u7f51\u7edc\u50b2\u5a07\u4e86, \u8bf7\u8010\u5fc3\u5730\u518d\u8bd5\u4e00\u6b21\u5427\u2764", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

}
