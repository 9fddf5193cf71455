/*
 * On every change it observes, calls MainActivity.handleDownload with lastDownloadId as read at
 * that moment. The Handler given to the constructor sets the thread that onChange runs on.
 */
package com.welleno.cosplayapp.activity;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 定制DownloadChangeObserver
 */
class MainContentObserver extends ContentObserver {
    final MainActivity activity;
    public MainContentObserver(MainActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.handleDownload(activity.lastDownloadId);
    }

}
