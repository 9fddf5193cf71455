/*
 * Download button of the update dialog. It builds the APK URL from fileBaseUrl and APK_NAME and
 * hands it to DownloadManager.
 */
package com.welleno.cosplayapp.activity;

import android.app.DownloadManager;
import android.net.Uri;
import android.view.View;

import com.welleno.cosplayapp.api.ApiUrls;

/**
 * 同意下载新版本: 交给 DownloadManager, 记下下载 id; 下载完成后 DownloadCompleteReceiver 打开安装包
 */
class UpdateDownloadListener implements View.OnClickListener {
    final MainActivity activity;

    UpdateDownloadListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ApiUrls.fileBaseUrl + MainActivity.APK_NAME));
        // enqueue returns the download id that lastDownloadId keeps. A second tap queues another
        // download and replaces the id with the newer one.
        activity.lastDownloadId = activity.downloadManager.enqueue(request);
    }
}
