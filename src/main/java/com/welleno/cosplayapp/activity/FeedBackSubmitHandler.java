/*
 * Handles the reply to a feedback submission from FeedBackActivity. A reply with success true
 * shows the server's info text and closes the activity. A reply with success false shows the info
 * text and keeps the form open. A network or parse failure shows a fixed send-failed toast.
 */
package com.welleno.cosplayapp.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class FeedBackSubmitHandler extends JsonHttpResponseHandler
{

	final FeedBackActivity activity;

	FeedBackSubmitHandler(FeedBackActivity feedBackActivity)
	{
		activity = feedBackActivity;
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		// Dismissed before parsing, so the dialog closes even if the reply cannot be read.
		activity.progressDialog.dismiss();
		com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
		if (!result.getBoolean("success"))
		{
			Toast.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
		} else
		if (result.getBoolean("success"))
		{
			Toast.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
	{
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
