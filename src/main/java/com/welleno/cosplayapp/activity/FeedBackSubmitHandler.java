package com.welleno.cosplayapp.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the feedback-submit reply. Every path dismisses the progress dialog first.
 */
class FeedBackSubmitHandler extends JsonHttpResponseHandler
{

	final FeedBackActivity activity;

	FeedBackSubmitHandler(FeedBackActivity feedbackactivity)
	{
		activity = feedbackactivity;
	}

	public void onSuccess(int i, Header aheader[], JSONObject jsonobject)
	{
		super.onSuccess(i, aheader, jsonobject);
		activity.progressDialog.dismiss();
		com.alibaba.fastjson.JSONObject jsonobject1 = JSON.parseObject(jsonobject.toString());
		// Only a successful reply closes the screen. On failure the user stays on it with the
		// server's message.
		if (!jsonobject1.getBoolean("success").booleanValue())
		{
			Toast toast1 = Toast.makeText(activity, jsonobject1.getString("info"), 0);
			toast1.show();
		} else
		if (jsonobject1.getBoolean("success").booleanValue())
		{
			Toast toast = Toast.makeText(activity, jsonobject1.getString("info"), 0);
			toast.show();
			activity.finish();
		}
	}

	@Override
	public void onFailure(int j, Header aheader[], String s, Throwable throwable)
	{
		// The dialog is dismissed before the toast so it does not stay over the screen after a
		// network error.
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "发送失败", 0).show();
		super.onFailure(j, aheader, s, throwable);
	}

	@Override
	public void onFailure(int j, Header aheader[], Throwable throwable, JSONObject jsonobject)
	{
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "发送失败", 0).show();
		super.onFailure(j, aheader, throwable, jsonobject);
	}
}
