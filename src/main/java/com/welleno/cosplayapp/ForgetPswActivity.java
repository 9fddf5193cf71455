/*
 * Resets a password by phone. The user first requests a code, then submits the phone, the code and
 * the new password typed twice. requestCode validates the phone, disables the get-code text and
 * starts a countdown, then posts the phone to userGetCodeUrl through SendCodeHandler. submitReset
 * checks that the passwords match, that phone and password are filled in, that the phone is valid
 * and that the code is filled in, and then posts account, code and password to userResetUrl with
 * LoginResponseHandler.
 */
package com.welleno.cosplayapp;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.network.NetworkClient;
import com.welleno.util.PhoneNumberValidator;
import com.welleno.util.StringUtil;

/**
 * 忘记密码
 * 
 */
public class ForgetPswActivity extends BaseActivity implements OnClickListener {

	private EditText phoneEdit, codeEdit, newPswEdit, againPswEdit;
	/**
	 * Counts down 60000 ms in steps of 1000 ms, which is 60 ticks; the timer is created once with
	 * the activity and reused for every request.
	 */
	private CountDownTimer countDownTimer = new CodeCountDownTimer(this, 60000,
			1000);
	TextView  getCodeText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_psw);
		initViews();
		bindListeners();
	}

	/**
	 * 开启渐变动画
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Started on every resume, so returning to the screen plays the animation again.
		View mainLayout = findViewById(R.id.login_bg);
		startAnim(mainLayout);
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.userPhoneEdit);
		codeEdit = (EditText) findViewById(R.id.code);
		getCodeText= (TextView) findViewById(R.id.getTestCode);
		newPswEdit = (EditText) findViewById(R.id.newPsw);
		againPswEdit = (EditText) findViewById(R.id.againPsw);
	}

	private void bindListeners() {
		findViewById(R.id.completeBtn).setOnClickListener(this);
		getCodeText.setOnClickListener(this);
	}

	/**
	 * @param phone
	 *            输入的手机号
	 * @param psw
	 *            输入的密码
	 * @return 输入信息是否正确
	 */
	private boolean checkInput(String phone, String psw) {
		// Returns false after showing the toast of the first failing check, and true only when
		// phone and password are non-empty and the phone passes PhoneNumberValidator.
		boolean flag = false;
		// 判断是否填入账号
		if (!StringUtil.isNotEmpty(phone)) {
			Toast.makeText(this, "请把你的爪机号填好！", Toast.LENGTH_SHORT).show();
			return flag;
		}
		if (!StringUtil.isNotEmpty(psw)) {
			Toast.makeText(this, "你肿么还木有想出来新密码", Toast.LENGTH_SHORT)
					.show();
			return flag;
		}
		if (StringUtil.isNotEmpty(phone) && !PhoneNumberValidator.isValid(phone)) {
			Toast.makeText(this, "正确的天朝爪机号都是11位哟~", Toast.LENGTH_SHORT).show();
			return flag;
		}

		flag = true;
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.completeBtn:// 重置密码
			submitReset();
			break;
		case R.id.getTestCode:
			requestCode();
			break;
		default:
			break;
		}
	}

	private void requestCode() {
		String phone = phoneEdit.getText().toString().trim();
		// 判断是否填入账号
		if (!StringUtil.isNotEmpty(phone)) {
			Toast.makeText(this, "请把你的爪机号填好！", Toast.LENGTH_SHORT).show();
		}else
		if (StringUtil.isNotEmpty(phone) && !PhoneNumberValidator.isValid(phone)) {
			Toast.makeText(this, "正确的天朝爪机号都是11位哟~", Toast.LENGTH_SHORT).show();
		}else{
		// A disabled view ignores taps, so no further code request can be sent from it while the
		// countdown runs.
		getCodeText.setEnabled(false);
		countDownTimer.start();
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		NetworkClient.request(ApiUrls.userGetCodeUrl, params, new SendCodeHandler(this));
		}
	}
	
	private void submitReset() {
		String phone = phoneEdit.getText().toString().trim();
		String psw = newPswEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		String again = againPswEdit.getText().toString().trim();
		// Compared after trimming and before any other check; two empty fields count as equal and
		// fall through to checkInput, which then reports the empty phone or password.
		if (!again.equals(psw)) {
			Toast.makeText(this, "亲你在逗我咩？两次密码不一样哟！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		boolean flag = checkInput(phone, psw);
		if (!flag)
			return;
		// The code is only checked for emptiness here.
		if ("".equals(code)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		RequestParams params = new RequestParams();
		// The phone number is sent under the name account.
		params.put("account", phone);
		params.put("code", code);
		params.put("password", psw);
		NetworkClient.request(ApiUrls.userResetUrl, params, new LoginResponseHandler(this));
	}
}
