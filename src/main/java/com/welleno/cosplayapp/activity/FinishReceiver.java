/*
 * Broadcast receiver that finishes ReleaseTransactionActivity on every intent it receives, without
 * reading the context or the intent.
 */
package com.welleno.cosplayapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 结束掉该activity接收器
 */
class FinishReceiver extends BroadcastReceiver {
    final ReleaseTransactionActivity activity;

    FinishReceiver(ReleaseTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
