package com.welleno.my;

import android.content.DialogInterface;
import android.content.Intent;

import com.welleno.coslay.application.MyApplication;
import com.welleno.util.AppExitUtil;

/**
 * Confirms logout: clears the saved user, broadcasts "welleno_finish" for screens that listen for
 * it, then closes this screen.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final MySettingsActivity activity;
	
	LogoutConfirmListener(MySettingsActivity context) {
		this.activity = context;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		AppExitUtil.logout(this.activity);
		MyApplication.getInstance().saveUser(null);
		Intent intent = new Intent();
		intent.setAction("welleno_finish");
		this.activity.sendBroadcast(intent);
		this.activity.finish();
	}
}
