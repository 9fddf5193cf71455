/*
 * Receives the applicant list for LookApplyActivity. On success it replaces applyList with the
 * parsed "applyTaskList" array, writes applyCount into the count view, ends the refresh and
 * notifies the adapter. On a false success flag or either failure, it toasts and only ends the
 * refresh, so the list stays as it was.
 */
package com.welleno.task;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

class ApplyListHandler extends JsonHttpResponseHandler {
	final LookApplyActivity activity;

	ApplyListHandler(LookApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
		if (!json.getBoolean("success")) {
			Toast.makeText(activity, json.getString("info"), Toast.LENGTH_SHORT).show();
		    //刷新结束，隐藏“正在刷新”字样
			activity.listView.onRefreshComplete();
		} else {
			
			if (json.getBoolean("success")) {
				// The list is replaced, not appended, so a pull-up that asks for a larger page
				// swaps in the whole longer list.
				activity.applyList = JSON.parseArray(json.getString("applyTaskList"), UserInfo.class);
				
				// applyCount comes from the activity, not this reply, e.g. 5 shows as "(5)".
				activity.applyCountView.setText("("+activity.applyCount+")");
				//刷新结束，隐藏“正在刷新”字样
				activity.listView.onRefreshComplete();
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) { 
		Toast.makeText(activity, "获取报名列表失败", Toast.LENGTH_SHORT).show();
		//刷新结束，隐藏“正在刷新”字样
		activity.listView.onRefreshComplete();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity, "获取报名列表失败", Toast.LENGTH_SHORT).show();
		//刷新结束，隐藏“正在刷新”字样
		activity.listView.onRefreshComplete();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

}
