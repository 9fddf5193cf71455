/*
 * Loads the profession labels for ScreenActivity. On success it replaces labels with the parsed
 * "lables" array and then attaches labelAdapter to labelGrid, so the grid gets its adapter only
 * once the list exists. A false success flag or either failure callback shows a toast and leaves
 * the grid untouched.
 */
package com.welleno.task;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.cosplayapp.pojo.Lable;

import org.apache.http.Header;
import org.json.JSONObject;

class LabelListHandler extends JsonHttpResponseHandler {
	final ScreenActivity activity;

	LabelListHandler(ScreenActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
		if (!json.getBoolean("success")) {
			Toast.makeText(activity, json.getString("info"), Toast.LENGTH_SHORT).show();
		} else {
			
			if (json.getBoolean("success")) {
				activity.labels=JSONArray.parseArray(json.getString("lables"),Lable.class);
				// LableAdapter.getCount calls labels.size(), so the adapter is attached only after
				// labels has been filled just above.
				activity.labelGrid.setAdapter(activity.labelAdapter);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) { 
		Toast.makeText(activity, "获取职业标签失败", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(activity, "获取职业标签失败", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
