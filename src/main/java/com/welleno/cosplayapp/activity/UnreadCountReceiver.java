/*
 * Broadcast receiver that, for each matching broadcast, runs UnreadCountRunnable for the
 * MainActivity on that activity's UI thread.
 */
package com.welleno.cosplayapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* 新消息广播接收者: 刷新未读消息个数 */
class UnreadCountReceiver extends BroadcastReceiver {
    final MainActivity activity;

    UnreadCountReceiver(MainActivity activity) { this.activity=activity; }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.runOnUiThread(new UnreadCountRunnable(activity));
    }
}
