/*
 * Runnable that shows a short retry toast on the given activity. It has to run on the UI thread,
 * as the activity's runOnUiThread provides.
 */
package com.welleno.cosplayapp;

import android.app.Activity;
import android.widget.Toast;

/**
 * Posted to the UI thread when an upload fails on the network, on its reply or with an
 * unexpected status.
 */
public class UploadFailedToast implements Runnable {

    final Activity activity;

    public UploadFailedToast(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "网络傲娇了, 请耐心地再试一次吧❤", Toast.LENGTH_SHORT).show();
    }
}
