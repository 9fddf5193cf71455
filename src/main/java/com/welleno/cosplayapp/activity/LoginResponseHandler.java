/*
 * Handles the reply to the account login from LoginActivity, and every path first dismisses the
 * progress dialog. On success it saves the returned UserInfo in MyApplication, starts the
 * chat-service login, and remembers the account in LoginPrefs. It then closes the login screen and
 * opens MainActivity. A false success flag or a failed request only shows a toast.
 */
package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.toast.ToastUtil;
import com.welleno.util.LoginPrefs;

import org.apache.http.Header;
import org.json.JSONObject;

class LoginResponseHandler extends JsonHttpResponseHandler
{

	final LoginActivity activity;

	LoginResponseHandler(LoginActivity loginActivity)
	{
		activity = loginActivity;
	}

	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		activity.progressDialog.dismiss();
		com.alibaba.fastjson.JSONObject result = JSON.parseObject(response.toString());
		if (!result.getBoolean("success"))
		{
			ToastUtil.makeText(activity, result.getString("info"), Toast.LENGTH_SHORT).show();
		} else
		if (result.getBoolean("success"))
		{
			UserInfo user = result.getObject("user", UserInfo.class);
			MyApplication.getInstance().saveUser(user);
			// The chat login receives the user id and the creation time in epoch milliseconds,
			// both as strings; for example, id 42 becomes "42".
			activity.loginHuanxin(String.valueOf(user.getId()), String.valueOf(user.getCreatetime().getTime()));
			LoginPrefs.saveAccount(activity, user.getAccount());
			// finish only marks the activity to close, so startActivity below still launches
			// MainActivity from it.
			activity.finish();
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		activity.progressDialog.dismiss();
		ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
	{
		activity.progressDialog.dismiss();
		ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
}
