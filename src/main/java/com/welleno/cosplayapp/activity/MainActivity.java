/*
 * Home screen that hosts four tab fragments in main_content, plus a release button that opens
 * ReleaseActivity. showTab creates each fragment the first time it is shown and afterwards only
 * hides and shows it, so a tab keeps its state while the activity lives. onCreate also registers
 * receivers for logout, finished downloads and chat refresh, plus a download content observer, and
 * onDestroy releases all of them. An updateVersion extra makes onCreate offer the new APK through
 * DownloadManager.
 */
package com.welleno.cosplayapp.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.welleno.base.BaseActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.home.CategoryFragment;
import com.welleno.cosplayapp.home.MessageFragment;
import com.welleno.cosplayapp.home.TaskFragment;
import com.welleno.cosplayapp.hxutil.DemoHXSDKHelper;
import com.welleno.my.MyFragment;
import com.welleno.viewmy.MyAlertDialog;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	public boolean pendingFlag;
	TextView unreadMsgView;
	/** 新版本安装包在文件服务器上的名字 */
	static final String APK_NAME = "cosplayapp.apk";
	/**
	 * Set by UpdateDownloadListener when the APK download is queued.
	 */
	long lastDownloadId;
	DownloadManager downloadManager;

	private Handler handler = new Handler();
	private LogoutReceiver logoutReceiver;
	private DownloadCompleteReceiver downloadCompleteReceiver;
	private UnreadCountReceiver unreadCountReceiver;
	private MainContentObserver downloadObserver;
	/** 首页, 发现, 消息, 我的 */
	private final int[] tabIds = { R.id.tab_home, R.id.tab_category, R.id.tab_message, R.id.tab_my };
	/**
	 * Slots match tabIds by index and stay null until that tab is first shown.
	 */
	private final Fragment[] tabs = new Fragment[4];
	/**
	 * -1 means no tab yet, so the first showTab has nothing to hide or deselect.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		unreadMsgView = (TextView) findViewById(R.id.unread_msg_number);
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		for (int id : tabIds) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.tab_release).setOnClickListener(this);
		// 标签栏空白处的点击不落到内容上
		findViewById(R.id.tab_bar).setOnClickListener(new MainNoopClickListener(this));
		// The screen opens on tab 0, which creates TaskFragment.
		showTab(0);

		// 退出登录时关闭主界面
		logoutReceiver = new LogoutReceiver(this);
		registerReceiver(logoutReceiver, new IntentFilter("welleno_finish"));
		downloadCompleteReceiver = new DownloadCompleteReceiver(this);
		registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// 收到新消息时刷新未读个数
		unreadCountReceiver = new UnreadCountReceiver(this);
		registerReceiver(unreadCountReceiver, new IntentFilter(DemoHXSDKHelper.ACTION_REFRESH));
		downloadObserver = new MainContentObserver(this, handler);
		// The true flag also reports changes under the URI, so an update to any single download
		// reaches the observer. The observer's handler was created on the main thread.
		getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);

		// 有新版本时提示下载
		if (getIntent().getBooleanExtra("updateVersion", false)) {
			new MyAlertDialog(this).builder().setTitle("提示").setMsg("发现新版本，是否下载更新？")
					.setNegativeButton("取消", new MainNoopClickListener(this))
					.setPositiveButton("下载", new UpdateDownloadListener(this)).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tab_release) {
			startActivity(new Intent(this, ReleaseActivity.class));
			return;
		}
		// All four ids are checked. A view that matches none of them changes nothing.
		for (int i = 0; i < tabIds.length; i++) {
			if (tabIds[i] == v.getId()) showTab(i);
		}
	}

	/** 显示第 index 个标签页, 其余隐藏 */
	private void showTab(int index) {
		// Tapping the current tab again returns early, so no empty transaction is committed.
		if (index == currentTab) return;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			transaction.hide(tabs[currentTab]);
			findViewById(tabIds[currentTab]).setSelected(false);
		}
		if (tabs[index] == null) {
			// Index 0 is TaskFragment, 1 is CategoryFragment, 2 is MessageFragment, and any other
			// index is MyFragment.
			tabs[index] = index == 0 ? new TaskFragment() : index == 1 ? new CategoryFragment()
					: index == 2 ? new MessageFragment() : new MyFragment();
			transaction.add(R.id.main_content, tabs[index]);
		} else {
			transaction.show(tabs[index]);
		}
		// commit only schedules the transaction, but the selected states below change right away.
		transaction.commit();
		findViewById(tabIds[index]).setSelected(true);
		currentTab = index;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The unread badge is refreshed on every resume, not only when the refresh broadcast
		// arrives.
		runOnUiThread(new UnreadCountRunnable(this));
	}

	/** 下载进度 */
	void handleDownload(long downloadId) {
		// Queries the single row for downloadId and logs bytes so far over the total. The total is
		// -1 while the size is not yet known.
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
		if (cursor == null) return;
		if (cursor.moveToFirst()) {
			long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
			long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
			Log.i("MainActivity", "download " + downloadId + ": " + done + "/" + total);
		}
		// Closed whether or not a row was found.
		cursor.close();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 主界面关闭时, 聊天列表不再刷新
		if (isFinishing()) runOnUiThread(new ReadyFlagRunnable(this));
	}

	@Override
	protected void onDestroy() {
		// Each unregister pairs with a register in onCreate. Unregistering a receiver that was
		// never registered throws IllegalArgumentException, so the two lists must stay in step.
		unregisterReceiver(logoutReceiver);
		unregisterReceiver(downloadCompleteReceiver);
		unregisterReceiver(unreadCountReceiver);
		getContentResolver().unregisterContentObserver(downloadObserver);
		super.onDestroy();
	}
}
