/*
 * Receives the outcome of the chat-service login started from LoginActivity. On success it stores
 * the account and password in MyApplication, then loads conversations and syncs contacts. Errors
 * and progress are only logged.
 */
package com.welleno.cosplayapp.activity;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welleno.coslay.application.MyApplication;

class EaseLoginCallback
	implements EMCallBack
{

	final LoginActivity activity;
	private final String account;
	private final String password;

	EaseLoginCallback(LoginActivity loginActivity, String account, String password)
	{
		activity = loginActivity;
		this.account = account;
		this.password = password;
	}

	public void onError(int code, String message)
	{
		Log.i("s失败", "失败");
	}

	public void onProgress(int progress, String status)
	{
		Log.i("c进行", "进行");
	}

	public void onSuccess()
	{
		Log.i("环信登录成功", "环信登录成功");
		// Saved before anything that can throw, so both values stay set even when the later sync
		// fails.
		MyApplication.getInstance().setHXId(account);
		MyApplication.getInstance().setPassword(password);
		Log.i("aaaa=", String.valueOf(MyApplication.getInstance().getHXId()));
		activity.runOnUiThread(new OwnerNoopRunnable(this));
		// If loading or syncing throws, a failure runnable is posted to the UI thread and the
		// method returns before the nickname update.
		try
		{
			EMChatManager.getInstance().loadAllConversations();
			activity.syncContacts();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			activity.runOnUiThread(new LoginFailureRunnable(this));
			return;
		}
		if (!EMChatManager.getInstance().updateCurrentUserNick(MyApplication.emptyText.trim()))
			Log.e("LoginActivity", "update current user nick fail");
	}
}
