/*
 * Reports the result of ending a task, as posted by EndTaskClickListener. The server's "info" text
 * is toasted whether success comes back true or false. Both failure callbacks toast a fixed
 * message before handing on to the superclass. No reply changes anything in the activity.
 */
package com.welleno.task;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class CloseHelpHandler extends JsonHttpResponseHandler {
	final EndTaskClickListener endTaskClick;

	CloseHelpHandler(EndTaskClickListener endTaskClick) {
		this.endTaskClick = endTaskClick;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
		// Both branches show the same server text, so only its wording tells the user the outcome.
		if (!json.getBoolean("success")) {
			Toast.makeText(endTaskClick.activity, json.getString("info"), Toast.LENGTH_SHORT).show();
		} else {
			
			if (json.getBoolean("success")) {
				Toast.makeText(endTaskClick.activity, json.getString("info"), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) { 
		Toast.makeText(endTaskClick.activity, "关闭求撸失败", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Toast.makeText(endTaskClick.activity, "关闭求撸失败", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

}
