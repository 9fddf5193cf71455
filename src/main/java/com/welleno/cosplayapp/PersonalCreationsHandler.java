/*
 * Handles the reply to the request for the user's works, parsing it with fastjson. When success is
 * false, the server's info text is toasted. When it is true, activity.creations is replaced by the
 * list field parsed as Creation objects, and the grid is rebuilt through initCreationGrid.
 */
package com.welleno.cosplayapp;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;
import com.welleno.cosplayapp.pojo.Creation;

import org.apache.http.Header;

/**
 * 
 * 图片列表请求数据回调
 * 
 *
 */
class PersonalCreationsHandler extends JsonHttpResponseHandler {

	final PersonalActivity activity;

	PersonalCreationsHandler(final PersonalActivity activity) {
		super();
		this.activity = activity;
	}

	public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		// 解析返回数据
		com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(response
				.toString());
		if (jsonObj.getBoolean("success") == false) {
			ToastUtil.makeText(activity, jsonObj.getString("info"), Toast.LENGTH_SHORT).show();
		} else {
			if (jsonObj.getBoolean("success") == true) {
				// Assigned before initCreationGrid so the grid and OpusImageAdapter read the new
				// list rather than the old one.
				activity.creations = JSON.parseArray(
						jsonObj.getString("list"), Creation.class);
				activity.initCreationGrid();
			}
		}
	}

	@Override
	@SuppressLint("ShowBaseToast")
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
		// Both failure overloads show the same text before the superclass runs, so the user sees
		// one message whatever form the error body takes.
		ToastUtil.makeText(activity, "\u7f51\u7edc\u50b2\u5a07\u4e86, \u8bf7\u8010\u5fc3\u5730\u518d\u8bd5\u4e00\u6b21\u5427\u2764", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseBody, error);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			org.json.JSONObject errorResponse) {
		ToastUtil.makeText(activity, "\u7f51\u7edc\u50b2\u5a07\u4e86, \u8bf7\u8010\u5fc3\u5730\u518d\u8bd5\u4e00\u6b21\u5427\u2764", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, e, errorResponse);
	}
}
