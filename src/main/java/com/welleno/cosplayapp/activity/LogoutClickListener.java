/*
 * Click order: AppExitUtil logs out, the stored user is replaced by null, the welleno_finish
 * broadcast is sent, and last the settings screen finishes itself.
 */
package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.view.View;

import com.welleno.coslay.application.MyApplication;
import com.welleno.util.AppExitUtil;

/**
 * Logs out and closes screens listening for the "welleno_finish" broadcast.
 */
class LogoutClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    LogoutClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {


            AppExitUtil.logout(this.activity);
            MyApplication.getInstance().saveUser(null);
            // The intent carries only an action, so it reaches any receiver registered for
            // welleno_finish.
            Intent intent = new Intent();
            intent.setAction("welleno_finish");
            this.activity.sendBroadcast(intent);
            this.activity.finish();

    }
}
