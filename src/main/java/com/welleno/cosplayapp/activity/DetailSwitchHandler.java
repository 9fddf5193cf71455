/*
 * Handles the reply to the owner's open/close switch in DetailActivity, and uses ownerOpenMenu[3]
 * as both the toast text and the toggle state. On success it reports the current label, then flips
 * it between the two labels so the menu offers the opposite action next. On a server-side failure
 * it shows the info text and leaves the label unchanged.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class DetailSwitchHandler extends JsonHttpResponseHandler
{

	final DetailActivity activity;

	DetailSwitchHandler(DetailActivity detailActivity)
	{
		activity = detailActivity;
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
		if (!result.getBoolean("success"))
		{
			Toast.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
		} else
		{
			// The toast reads the label before it is flipped, so it names the action just
			// performed.
			Toast.makeText(activity, activity.ownerOpenMenu[3] + "成功！", Toast.LENGTH_SHORT).show();
			String nextLabel;
			if ("关闭".equals(activity.ownerOpenMenu[3]))
				nextLabel = "开启";
			else
				nextLabel = "关闭";
			activity.ownerOpenMenu[3] = nextLabel;
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		Toast.makeText(activity, activity.ownerOpenMenu[3] + "失败", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
	{
		Toast.makeText(activity, activity.ownerOpenMenu[3] + "失败,网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
