/*
 * Reacts to the system's download-complete broadcast, but only for the download whose id matches
 * MainActivity's lastDownloadId. It queries DownloadManager for that id and reads the status,
 * reason and local file name columns by name. It then opens the file, reports a file that was not
 * found, or reports a generic failure.
 */
package com.welleno.cosplayapp.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.welleno.util.FileOpenUtils;

import java.io.File;

/**
 * 下载完成广播接收者
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
    final MainActivity activity;
    DownloadCompleteReceiver(MainActivity activity) { this.activity = activity; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A broadcast without the id extra yields 0, which matches only if lastDownloadId is
            // also 0.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // Completions of any other download are ignored here.
            if (downloadId == activity.lastDownloadId) {
                Cursor cursor = activity.downloadManager.query(query);

                String fileName = null;
                String status = null;
                String reason = null;

                int columnCount = cursor.getColumnCount();
                // Every column of every row is scanned; if several rows came back, the values of
                // the last row win.
                while (cursor.moveToNext()) {
                    for (int j = 0; j < columnCount; j++) {
                        String columnName = cursor.getColumnName(j);
                        String columnValue = cursor.getString(j);
                        // Values are read as strings, so status is compared below against the
                        // string form of STATUS_SUCCESSFUL.
                        if (columnName.equals("status")) status = columnValue;
                        if (columnName.equals("reason")) reason = columnValue;
                        if (columnName.equals("local_filename")) fileName = columnValue;
                    }
                }

                // STATUS_SUCCESSFUL with a file name opens the file. Reason 404 (the HTTP code of a
                // failed download) shows a toast and removes the download. Anything else, including
                // no status, shows the generic failure toast.
                if (String.valueOf(DownloadManager.STATUS_SUCCESSFUL).equals(status) && fileName != null) {
                    FileOpenUtils.openFile(new File(fileName), activity);
                } else if ("404".equals(reason)) {
                    Toast.makeText(context, "找不到该文件!", Toast.LENGTH_LONG).show();
                    activity.downloadManager.remove(downloadId);
                } else {
                    Toast.makeText(context, "操作失败!", Toast.LENGTH_LONG).show();
                }
                // The cursor is closed only on this matching-id path, which is the only path that
                // opens one.
                cursor.close();
            }
        }
    }
}
