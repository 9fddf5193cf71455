/*
 * Form for applying to a task with a remark. It reads the task id and task owner id from the
 * Intent, refuses when the current user owns the task or the remark is blank, and otherwise posts
 * the application through NetworkClient. The server's answer is reported by ApplyResponseHandler,
 * which reuses this activity's toast field.
 */
package com.welleno.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;

public class ApplyActivity extends Activity implements View.OnClickListener {
	private UserInfo currentUser;
	/** 任务ID **/
	private int taskId = -2;
	private int taskUserId = -2;
	/** 报名信息 **/
	private EditText remarkEdit;
	/**
	 * Shared with ApplyResponseHandler; each new message cancels the previous toast first so only
	 * one is visible.
	 */
	Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		Intent intent = getIntent();
		taskId = intent.getIntExtra("taskId", -1);
		taskUserId = intent.getIntExtra("taskUserId", -1);

		currentUser = MyApplication.getInstance().getUser();
		initViews();

	}

	private void initViews() {
		remarkEdit = (EditText) findViewById(R.id.applyEdit);
		findViewById(R.id.startApplyBtn).setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击空白处退出
		finish();
		// The activity only receives touches that no child view consumed, so tapping outside the
		// form closes it without submitting.
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startApplyBtn:
			// Once the request is sent, result code 1 is set and the page closes without waiting for
			// the server reply; a failed local check keeps the page open.
			if (submitApply()) {
				setResult(1, new Intent());
				finish();
			}
			break;
		}
	}

	/**
	 * 提交报名信息
	 */
	private boolean submitApply() {
		// With no logged-in user nothing is sent and false keeps the page open.
		if (currentUser != null) {
			if (taskUserId == currentUser.getId()) {
				if (toast != null)
					toast.cancel();
				toast = Toast.makeText(this, "不能报名自己的求撸哦~", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 60);
				toast.show();

			} else {
				// Trimmed, so a remark of only spaces counts as empty.
				String remark = remarkEdit.getText().toString().trim();
				if ("".equals(remark)) {
					if (toast != null)
						toast.cancel();
					toast = Toast.makeText(this, "请输入报名内容", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 60);
					toast.show();

				} else {
					RequestParams params = new RequestParams();
					params.put("userId", currentUser.getId());
					params.put("taskId", taskId);
					params.put("token", currentUser.getToken());
					params.put("remark", remark);

					// 发送报名请求
					NetworkClient.request(ApiUrls.taskApplyUrl, params,
							new ApplyResponseHandler(this));
					// The only true return, reached after the request is queued; the reply arrives
					// later.
					return true;
				}
			}
		}
		return false;
	}

}
