package com.welleno.cosplayapp.activity;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.welleno.base.BaseActivity;
import com.welleno.cosplayapp.R;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

	public boolean pendingFlag;
	TextView unreadMsgView;
	long lastDownloadId;
	DownloadManager downloadManager;

	private Handler handler = new Handler();
	private LogoutReceiver logoutReceiver;
	private DownloadCompleteReceiver downloadCompleteReceiver;
	private MainContentObserver downloadObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		unreadMsgView = (TextView) findViewById(R.id.unread_msg_number);
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

		// 退出登录时关闭主界面
		logoutReceiver = new LogoutReceiver(this);
		registerReceiver(logoutReceiver, new IntentFilter("welleno_finish"));
		downloadCompleteReceiver = new DownloadCompleteReceiver(this);
		registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		downloadObserver = new MainContentObserver(this, handler);
		getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
		handler.post(new ReadyFlagRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		runOnUiThread(new UnreadCountRunnable(this));
	}

	/** 下载进度 */
	void handleDownload(long downloadId) {
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
		if (cursor == null) return;
		if (cursor.moveToFirst()) {
			long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
			long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
			Log.i("MainActivity", "download " + downloadId + ": " + done + "/" + total);
		}
		cursor.close();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		unregisterReceiver(downloadCompleteReceiver);
		getContentResolver().unregisterContentObserver(downloadObserver);
		super.onDestroy();
	}
}
