package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.toast.ToastUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the reply to a detail-page action. The server's "info" text is shown as a toast whether
 * the action succeeded or not.
 */
class DetailActionHandler extends JsonHttpResponseHandler
{

	final DetailActivity activity;

	DetailActionHandler(DetailActivity detailactivity)
	{
		activity = detailactivity;
	}

	public void onSuccess(int i, Header aheader[], JSONObject jsonobject)
	{
		super.onSuccess(i, aheader, jsonobject);
		com.alibaba.fastjson.JSONObject jsonobject1 = com.alibaba.fastjson.JSONObject.parseObject(jsonobject.toString());
		// The reply must carry a "success" field, because the Boolean is unboxed directly.
		if (!jsonobject1.getBoolean("success").booleanValue())
		{
			Toast toast1 = ToastUtil.makeText(activity, jsonobject1.getString("info"), 0);
			toast1.show();
		} else
		{
			Toast toast = ToastUtil.makeText(activity, jsonobject1.getString("info"), 0);
			toast.show();
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int i, Header[] aheader, String s, Throwable throwable)
	{
		// Both failure overloads show the same network-error toast before the superclass runs.
		Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", 0).show();
		super.onFailure(i, aheader, s, throwable);
	}

	@Override
	public void onFailure(int i, Header aheader[], Throwable throwable, JSONObject jsonobject)
	{
		Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", 0).show();
		super.onFailure(i, aheader, throwable, jsonobject);
	}
}
