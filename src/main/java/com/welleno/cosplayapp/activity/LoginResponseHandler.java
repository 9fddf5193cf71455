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

/**
 * Handles the login reply. The progress dialog is dismissed on every path.
 */
class LoginResponseHandler extends JsonHttpResponseHandler
{

	final LoginActivity activity;

	LoginResponseHandler(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public void onSuccess(int i, Header aheader[], JSONObject jsonobject)
	{
		super.onSuccess(i, aheader, jsonobject);
		activity.progressDialog.dismiss();
		com.alibaba.fastjson.JSONObject jsonobject1 = JSON.parseObject(jsonobject.toString());
		if (!jsonobject1.getBoolean("success").booleanValue())
		{
			Toast toast1 = ToastUtil.makeText(activity, jsonobject1.getString("info"), 0);
			toast1.show();
		} else
		if (jsonobject1.getBoolean("success").booleanValue())
		{
			// The user from the reply is saved to MyApplication before the chat login starts.
			UserInfo userinfo = (UserInfo)jsonobject1.getObject("user", UserInfo.class);
			MyApplication.getInstance().saveUser(userinfo);
			// The chat login receives the user id and createtime's getTime() value, both as
			// strings. createtime must be set on the returned user.
			activity.loginHuanxin((new StringBuilder(String.valueOf(userinfo.getId()))).toString(), (new StringBuilder(String.valueOf(userinfo.getCreatetime().getTime()))).toString());
			// Only the account goes to LoginPrefs. The id and timestamp are passed only to the
			// chat login.
			LoginPrefs.saveAccount(activity, userinfo.getAccount());
			// finish() before startActivity still launches MainActivity, and the login screen is
			// left off the back stack.
			activity.finish();
			LoginActivity loginactivity = activity;
			Intent intent = new Intent(loginactivity, MainActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onFailure(int j, Header aheader[], String s, Throwable throwable)
	{
		activity.progressDialog.dismiss();
		Toast toast1 = ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", 0);
		toast1.show();
		super.onFailure(j, aheader, s, throwable);
	}

	@Override
	public void onFailure(int j, Header aheader[], Throwable throwable, JSONObject jsonobject)
	{
		activity.progressDialog.dismiss();
		Toast toast1 = ToastUtil.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", 0);
		toast1.show();
		super.onFailure(j, aheader, throwable, jsonobject);
	}
}
