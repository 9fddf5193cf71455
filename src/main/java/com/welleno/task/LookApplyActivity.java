/*
 * Lists the users who applied to a task in a pull-to-refresh list and lets the task's owner end
 * recruiting. The task id, owner id and apply count come from the Intent; each resume schedules a
 * delayed load through DelayedLoadRunnable, and the request it sends is answered by
 * ApplyListHandler. Helper classes receive this activity and use its package-visible fields, so
 * those fields act as shared state.
 */
package com.welleno.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.view.pulltorefresh.PullToRefreshBase.Mode;
import com.welleno.view.pulltorefresh.PullToRefreshListView;
import com.welleno.viewmy.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看报名列表窗口
 * 
 * 
 */
public class LookApplyActivity extends Activity implements View.OnClickListener {
	PullToRefreshListView listView;
	ApplyListAdapter adapter;
	/** 申请列表 */
	List<UserInfo> applyList = new ArrayList<UserInfo>();
	/** 当前用户 */
	UserInfo currentUser;
	/**
	 * Copied in onCreate and compared with taskUserId both to show the end button and to allow
	 * ending.
	 */
	int currentUserId;
	/** 本任务id */
	int taskId;
	/** 任务发布者ID */
	int taskUserId;

	TextView applyCountView;

	/** 起始索引与每页数量 */
	Integer startIndex = 0;
	/**
	 * Sent as pageSize with each load started by DelayedLoadRunnable.
	 */
	Integer pageSize = 7;
	/** 自定义toast */
	Toast toast = null;
	/** 报名人数 */
	int applyCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_apply);
		
		currentUser = MyApplication.getInstance().getUser();
		// Dereferenced at once, so this screen needs a logged-in user.
		currentUserId = currentUser.getId();
		// 获取任务ID
		Intent intent = getIntent();
		taskId = intent.getIntExtra("taskId", -1);
		applyCount = intent.getIntExtra("ApplyCount", -1);
		taskUserId = intent.getIntExtra("taskUserId", -1);
		initViews();

		bindListeners();

	}

	@Override
	protected void onResume() {
		// Runs on every resume, so returning to this screen reloads the list after the delay.
		delayLoad();
		super.onResume();
	}

	/**
	 * 延时1秒加载报名列表
	 */
	private void delayLoad() {
		// The Handler is created on the UI thread in onResume, so the load starts on that thread
		// 1000 ms later.
		new Handler().postDelayed(new DelayedLoadRunnable(this), 1000);
	}

	/**
	 * 加载报名信息
	 */
	protected void loadApplies(Integer userId, String token, Integer taskId,
			Integer startIndex, Integer pageSize) {
		// Does nothing without a current user.
		if (currentUser != null) {
			// 请求所有报名列表信息
			RequestParams param = new RequestParams();
			param.put("userId", userId);
			param.put("token", token);
			param.put("startIndex", startIndex);
			param.put("pageSize", pageSize);
			param.put("taskId", taskId);
			NetworkClient.request(ApiUrls.taskApplyAllListUrl, param,
					new ApplyListHandler(this));

		}
	}

	private void bindListeners() {
		listView.setOnRefreshListener(new PullRefreshListener(this));
	}

	private void initViews() {
		findViewById(R.id.backRl).setOnClickListener(this);
		// 如果是本人发出的求约，那么就可以看见结束招募的按钮
		applyCountView = (TextView) findViewById(R.id.ApplyCountTV);
		Button endButton = (Button) findViewById(R.id.endTaskBtn);
		// Only the owner sees the button; showEndDialog checks the ids again before acting.
		if (currentUserId == taskUserId) {
			endButton.setVisibility(View.VISIBLE);
		}
		endButton.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.ApplyList);
		// 可以上下拉刷新
		listView.setMode(Mode.BOTH);
		// 初始化适配器
		adapter = new ApplyListAdapter(this);
		// 设置适配器
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出
		case R.id.backRl:
			finish();
			break;
		// 结束招募
		case R.id.endTaskBtn:
			showEndDialog();
			break;
		}

	}

	/**
	 * 结束招募弹出框
	 */
	private void showEndDialog() {
		// Second ownership check, so a non-owner who reaches the button gets a toast instead of
		// the dialog.
		if (currentUserId != taskUserId) {
			Toast.makeText(LookApplyActivity.this, "只能结束自己的求撸~~", Toast.LENGTH_SHORT).show();
		} else {
			// 弹出结束任务对话框
			MyAlertDialog dialog = new MyAlertDialog(this).builder()
					.setTitle("提示").setMsg("确定结束招募吗？");
			// 取消结束任务
			dialog.setNegativeButton("取消", new EmptyClickListener(this));
			// 点击结束后发送请求
			dialog.setPositiveButton("确定", new EndTaskClickListener(this));
			// Confirming runs EndTaskClickListener.
			dialog.show();
		}
	}

}
