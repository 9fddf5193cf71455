/*
 * On any broadcast it receives, sends MainActivity to the login screen. LoginActivity is started
 * before MainActivity finishes, and the intent's action is not checked.
 */
package com.welleno.cosplayapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* 注销广播接收者 */
class LogoutReceiver extends BroadcastReceiver {
    final MainActivity activity;

    LogoutReceiver(MainActivity activity) { this.activity=activity; }

    @Override
    public void onReceive(Context context, Intent intent) {

        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
