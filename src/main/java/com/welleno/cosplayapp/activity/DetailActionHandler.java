/*
 * Reports the result of a detail-page action request for DetailActivity as a toast. On a parsed
 * reply it shows the server's info text whether success is true or false. On either failure
 * callback it shows a fixed network-error message, and no activity state is changed.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class DetailActionHandler extends JsonHttpResponseHandler
{

	final DetailActivity activity;

	DetailActionHandler(DetailActivity detailActivity)
	{
		activity = detailActivity;
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
		// Both branches show the same info text; the success flag only selects which branch runs.
		if (!result.getBoolean("success"))
		{
			ToastUtil.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
		} else
		{
			ToastUtil.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
	{
		Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
