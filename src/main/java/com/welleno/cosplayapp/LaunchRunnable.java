package com.welleno.cosplayapp;

import android.content.Intent;

import com.welleno.cosplayapp.activity.StartActivity;

/**
 * Passes updateVersion as it is at run time. If the version check has not returned yet, this is false.
 */
class LaunchRunnable implements Runnable {
    LaunchRunnable(final LodingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
//        启动程序
        activity.startActivity(new Intent(activity, StartActivity.class).putExtra("updateVersion", activity.updateVersion));
//        关闭当前界面
        activity.finish();
    }

    final LodingActivity activity;
}
