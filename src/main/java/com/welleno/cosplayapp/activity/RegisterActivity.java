/*
 * Registration screen for a phone number, a verification code and a password. The code button
 * checks the phone, disables itself, starts a 60-second VerifyCodeTimer and requests a code.
 * Submit checks all three fields, shows a progress dialog and posts the registration. The replies
 * go to FetchResponseHandler and RegisterResponseHandler, both built with this activity.
 */
package com.welleno.cosplayapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.network.NetworkClient;
import com.welleno.util.PhoneNumberValidator;
import com.welleno.util.StringUtil;

/**
 * 注册页面: 手机号, 验证码, 密码
 */
public class RegisterActivity extends BaseActivity implements OnClickListener {

	EditText accountEdit;
	Button testCodeButton;
	private EditText codeEdit;
	private EditText passwordEdit;
	ProgressDialog progressDialog;
	/** 获取验证码后60秒内不能再次获取 */
	private CountDownTimer countDownTimer = new VerifyCodeTimer(this, 60000, 1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		accountEdit = (EditText) findViewById(R.id.registerPhoneEdit);
		codeEdit = (EditText) findViewById(R.id.registerCodeEdit);
		passwordEdit = (EditText) findViewById(R.id.registerPswEdit);
		testCodeButton = (Button) findViewById(R.id.registerGetCodeBtn);
		testCodeButton.setOnClickListener(this);
		findViewById(R.id.clearAccountIv).setOnClickListener(new ClearTextListener(this));
		findViewById(R.id.registerSubmitBtn).setOnClickListener(this);
		findViewById(R.id.back_rl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registerGetCodeBtn:
			requestCode();
			break;
		case R.id.registerSubmitBtn:
			register();
			break;
		case R.id.back_rl:
			finish();
			break;
		}
	}

	/** 手机号检查, 失败时提示 */
	private boolean checkPhone(String phone) {
		// The empty check runs before the format check, so an empty field gets its own message.
		if (!StringUtil.isNotEmpty(phone)) {
			Toast.makeText(this, "请把你的爪机号填好！", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!PhoneNumberValidator.isValid(phone)) {
			Toast.makeText(this, "正确的天朝爪机号都是11位哟~", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void requestCode() {
		// Trimmed, so spaces around the number do not fail validation.
		String phone = accountEdit.getText().toString().trim();
		if (!checkPhone(phone)) return;
		// Disabled before the request goes out, so further taps cannot send another request
		// meanwhile. Nothing here enables the button again.
		testCodeButton.setEnabled(false);
		countDownTimer.start();
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		NetworkClient.request(ApiUrls.userGetCodeUrl, params, new FetchResponseHandler(this));
	}

	private void register() {
		String phone = accountEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		// The phone is checked first, then the code, then the password. The first failure shows
		// its toast and stops, so only one message appears.
		if (!checkPhone(phone)) return;
		if (!StringUtil.isNotEmpty(code)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtil.isNotEmpty(password)) {
			Toast.makeText(this, "以为不要密码就能注册的你实在是太甜了！", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		// The phone number is sent under the key account.
		params.put("account", phone);
		params.put("code", code);
		params.put("password", password);
		// Kept in progressDialog so that it can be dismissed after the reply.
		progressDialog = ProgressDialog.show(this, null, "正在注册...");
		NetworkClient.post(ApiUrls.userRegisterUrl, params, new RegisterResponseHandler(this));
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its ticks do not reach the button once the screen is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}
}
