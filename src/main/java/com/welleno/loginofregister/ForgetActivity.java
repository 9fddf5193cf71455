/*
 * Password-reset screen driven by an SMS code. The send-code button rejects an empty or invalid
 * phone with a toast. Otherwise it disables itself, starts a 60-second countdown and posts the
 * phone to the code endpoint. The reset button needs only a non-empty new password, then posts
 * phone, code and new password to the retrieve-password endpoint. Replies go to ForgetCodeHandler
 * and ForgetPasswordHandler.
 */
package com.welleno.loginofregister;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;
import com.welleno.util.PhoneNumberValidator;
import com.welleno.util.StringUtil;

public class ForgetActivity extends BaseActivity implements OnClickListener {

	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText pswEdit;
	private UserInfo userInfo;
	Button sendCodeBtn;
	/**
	 * Runs 60000 ms with 1000 ms ticks. It is built with this activity as soon as the field is
	 * set, and cancelled in onDestroy.
	 */
	private CountDownTimer countDownTimer = new ForgetCountDownTimer(this, 60000, 1000);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		userInfo = MyApplication.getInstance().getUser();
		initViews();
		// setListeners must run after initViews, because it registers on sendCodeBtn, which
		// initViews assigns.
		setListeners();
	}

	@Override
	protected void onDestroy() {
		countDownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * @Function initViews 初始化view控件
	 * @return void
	 */
	private void initViews() {
		pswEdit = (EditText) findViewById(R.id.forget_psw_edit);
		phoneEdit = (EditText) findViewById(R.id.forgetPhone);
		sendCodeBtn = (Button) findViewById(R.id.setcode_btn);
		codeEdit = (EditText) findViewById(R.id.forget_code_edi);

		
	}

	private void setListeners() {
		findViewById(R.id.back_rl).setOnClickListener(this);
		findViewById(R.id.doGetPsw).setOnClickListener(this);
		sendCodeBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.setcode_btn:
			sendCode();
			break;
		case R.id.doGetPsw:
			resetPassword();

			break;

		default:
			break;
		}
	}

	/**
	 * @Function 重置密码 请求
	 * @return void
	 */
	private void resetPassword() {
		RequestParams params = new RequestParams();
		// Only the new password is checked here, without trimming. The phone and code are sent as
		// typed, untrimmed and unchecked.
		if(!StringUtil.isNotEmpty(pswEdit.getText().toString())){
			Toast.makeText(this, "你肿么还木有想出来新密码", Toast.LENGTH_SHORT).show();
		}else {
			params.put("account", phoneEdit.getText().toString());
			params.put("authCode", codeEdit.getText().toString());
			params.put("password", pswEdit.getText().toString());
			NetworkClient.post(ApiUrls.userRetrievePasswordUrl, params, new ForgetPasswordHandler(this));
		}
	}
	/**
	 * @Function 发送验证码请求
	 * @return void
	 */
	private void sendCode(){
		String phone = phoneEdit.getText().toString().trim();
		if(!StringUtil.isNotEmpty(phone)){
			Toast.makeText(this, "请把你的爪机号填好！", Toast.LENGTH_SHORT).show();
		}else if (StringUtil.isNotEmpty(phone) && !PhoneNumberValidator.isValid(phone)) {
			Toast.makeText(this, "正确的天朝爪机号都是11位哟~", Toast.LENGTH_SHORT).show();
		}else {
			// Disabled before posting, so taps during the countdown send nothing.
			sendCodeBtn.setEnabled(false);
			countDownTimer.start();
			RequestParams params = new RequestParams();
			params.put("phone", phone);
			NetworkClient.post(ApiUrls.userGetCodeUrl, params, new ForgetCodeHandler(this));
		}
	}
}
