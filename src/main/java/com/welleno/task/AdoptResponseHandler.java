/*
 * Handles the server's reply to picking an applicant. If success is true, it replaces the
 * activity's single shared toast, cancelling any earlier one, and shows the server's info text
 * centred horizontally with a 60-pixel vertical offset. If success is false, it toasts the info
 * and calls restore. Both failure callbacks show a fixed message, restore the button and end the
 * list's refresh before handing on to the superclass.
 */
package com.welleno.task;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reports the adopt result. Failures also end the list's refresh state; a refused or failed pick
 * puts back the button's look.
 */
class AdoptResponseHandler extends JsonHttpResponseHandler{
	final AdoptClickListener adoptClick;

	AdoptResponseHandler(AdoptClickListener adoptClick) {
		this.adoptClick = adoptClick;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
		// Every reply is expected to carry a boolean "success" key and an "info" text.
		if (!json.getBoolean("success")) {
			Toast.makeText(adoptClick.adapter.activity, json.getString("info"), Toast.LENGTH_SHORT).show();
			// restore reads getIsAdopt, so a row already adopted stays pink and an unadopted one
			// goes back to white.
			adoptClick.restore();
		} else {
			
			if (json.getBoolean("success")) {
				// Cancelling the previous toast keeps rapid taps from queueing a line of messages.
				if(adoptClick.adapter.activity.toast!= null){
					adoptClick.adapter.activity.toast.cancel();
				}
				adoptClick.adapter.activity.toast = Toast.makeText(adoptClick.adapter.activity, json.getString("info"), Toast.LENGTH_SHORT);
				adoptClick.adapter.activity.toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 60);
				adoptClick.adapter.activity.toast.show();
			}
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) { 
		Toast.makeText(adoptClick.adapter.activity, "选中失败", Toast.LENGTH_SHORT).show();
		adoptClick.restore();
		//刷新结束，隐藏“正在刷新”字样
		adoptClick.adapter.activity.listView.onRefreshComplete();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(adoptClick.adapter.activity, "选中失败", Toast.LENGTH_SHORT).show();
		adoptClick.restore();
		//刷新结束，隐藏“正在刷新”字样
		adoptClick.adapter.activity.listView.onRefreshComplete();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
