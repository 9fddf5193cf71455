package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the reply to toggling an open/closed state. The label for the next toggle action is kept
 * in activity.ownerOpenMenu[3].
 */
class DetailSwitchHandler extends JsonHttpResponseHandler
{

	final DetailActivity activity;

	DetailSwitchHandler(DetailActivity detailactivity)
	{
		activity = detailactivity;
	}

	public void onSuccess(int i, Header aheader[], JSONObject jsonobject)
	{
		super.onSuccess(i, aheader, jsonobject);
		com.alibaba.fastjson.JSONObject jsonobject1 = com.alibaba.fastjson.JSONObject.parseObject(jsonobject.toString());
		if (!jsonobject1.getBoolean("success").booleanValue())
		{
			Toast toast1 = Toast.makeText(activity, jsonobject1.getString("info"), 0);
			toast1.show();
		} else
		{
			// The toast reads index 3 before it is flipped, so it names the action that just
			// succeeded.
			Toast toast = Toast.makeText(activity, (new StringBuilder(String.valueOf(activity.ownerOpenMenu[3]))).append("成功！").toString(), 0);
			toast.show();
			String as[] = activity.ownerOpenMenu;
			String s1;
			// The label is flipped only after the server confirms, so index 3 always offers the
			// opposite of the state the server holds.
			if ("关闭".equals(activity.ownerOpenMenu[3]))
				s1 = "开启";
			else
				s1 = "关闭";
			as[3] = s1;
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(int i, Header[] aheader, String s, Throwable throwable)
	{
		// On failure index 3 is left unchanged and still names the action that was tried.
		Toast.makeText(activity, (new StringBuilder(String.valueOf(activity.ownerOpenMenu[3]))).append("失败").toString(), 0).show();
		super.onFailure(i, aheader, s, throwable);
	}

	@Override
	public void onFailure(int i, Header aheader[], Throwable throwable, JSONObject jsonobject)
	{
		Toast.makeText(activity, (new StringBuilder(String.valueOf(activity.ownerOpenMenu[3]))).append("失败,网络傲娇了, 请耐心地再试一次吧❤").toString(), 0).show();
		super.onFailure(i, aheader, throwable, jsonobject);
	}
}
