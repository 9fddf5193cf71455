/*
 * Runs the phone-binding page shown after a third-party login through ShareSDK, as a FakeActivity
 * that draws into its hosting activity. setPlatform must run before onCreate, because onCreate
 * calls initData, which copies gender, icon, name and platform user ID into userInfo only when
 * platform is set. The code button validates the phone, disables itself, starts the timer and asks
 * the server for a code. The login button has the sign-up listener accept userInfo, then sends
 * type, platform user ID, code and phone for third-party registration. Replies go to
 * BoundPhoneCheckCodeHandler and BoundPhoneRegisterHandler.
 */
package com.welleno.loginofregister;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.FakeActivity;
import cn.sharesdk.framework.Platform;

import com.loopj.android.http.RequestParams;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.network.NetworkClient;
import com.welleno.util.PhoneNumberValidator;
import com.welleno.util.StringUtil;

public class newBoundPhoneFakeActivity extends FakeActivity implements Handler.Callback,
		View.OnClickListener {
	Button getCheckCodeBtn;
	private EditText mBoundphoneEt;
	private EditText mRegisterCodeEt;
	private String account;
	private String authCode;
	private Integer type;
	private String typeUserId;
	private Platform platform;
	private cn.sharesdk.tpl.UserInfo userInfo = new cn.sharesdk.tpl.UserInfo();
	private cn.sharesdk.tpl.OnLoginListener signupListener;
	/**
	 * login() shows this just before the registration request, and BoundPhoneRegisterHandler
	 * dismisses it in each of its callbacks; it stays null until the first request.
	 */
	ProgressDialog dialog;
	private CountDownTimer timer = new NewBoundPhoneCountDownTimer(this,
			60000, 1000);

	public void setOnLoginListener(cn.sharesdk.tpl.OnLoginListener signupListener) {
		this.signupListener = signupListener;
	}

	@Override
	public void onCreate() {
		activity.setContentView(R.layout.activity_bound_phone);

		activity.findViewById(R.id.bound_back_rl).setOnClickListener(this);
		activity.findViewById(R.id.Login_go_btn).setOnClickListener(this);
		mBoundphoneEt = (EditText) activity.findViewById(R.id.bound_phoneEt);
		mRegisterCodeEt = (EditText) activity.findViewById(R.id.register_code_edi);

		getCheckCodeBtn = (Button) activity.findViewById(R.id.bound_setcode_btn);
		getCheckCodeBtn.setOnClickListener(this);
		initData();
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	public void setPlatform(String platformName) {
		platform = cn.sharesdk.framework.ShareSDK.getPlatform(platformName);
		// Maps ShareSDK platform names to the server's type code: QZone gives 3, SinaWeibo gives 1
		// and Wechat gives 2. Any other name leaves type unchanged, which is null on a fresh page,
		// and login() still sends that value.
		if (platformName.equals("QZone")) {
			type = 3;
		} else if (platformName.equals("SinaWeibo")) {
			type = 1;
		} else if (platformName.equals("Wechat")) {
			type = 2;
		}
	}

	private void initData() {
		if (platform != null) {
			if (platform.getDb().getUserGender().equals("m")) {
				userInfo.setUserGender(cn.sharesdk.tpl.UserInfo.Gender.BOY);
				getContext().getString(R.string.tpl_boy);
			} else {
				userInfo.setUserGender(cn.sharesdk.tpl.UserInfo.Gender.GIRL);
				getContext().getString(R.string.tpl_girl);
			}
			userInfo.setUserIcon(platform.getDb().getUserIcon());
			userInfo.setUserName(platform.getDb().getUserName());
			// The platform user ID goes into the note field, and login() later reads it back from
			// there as typeUserId.
			userInfo.setUserNote(platform.getDb().getUserId());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bound_back_rl:
			finish();
			break;
		case R.id.bound_setcode_btn:
			getCheckCode();
			break;
		case R.id.Login_go_btn:
			if (signupListener != null) {
				// The registration request goes out only when the listener accepts userInfo. With
				// no listener set, this button does nothing. Success is told by the server's reply.
				if (signupListener.onSignUp(userInfo)) {
					login();
				} else {
					Toast.makeText(activity, R.string.signup_failed,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		}

	}

	// 倒计时60s
	private void getCheckCode() {
		String phone = mBoundphoneEt.getText().toString().trim();

		// Only a non-empty, valid number starts the countdown; otherwise isPhoneNumberValid shows
		// its own toast and nothing else happens.
		if (isPhoneNumberValid(phone)) {
			getCheckCodeBtn.setEnabled(false);
			timer.start();
			// 验证码请求
			RequestParams params = new RequestParams();
			params.put("phone", phone);
			NetworkClient.request(ApiUrls.userGetCodeUrl,
					params, new BoundPhoneCheckCodeHandler(this));
		}
	}

	// 注册
	private void login() {
		account = mBoundphoneEt.getText().toString().trim();
		authCode = mRegisterCodeEt.getText().toString().trim();
		typeUserId = userInfo.getUserNote();

		// Invalid input stops here after isRegisterInputValid has shown its message, so no dialog
		// is opened.
		if (isRegisterInputValid(account, authCode)) {
			RequestParams params = new RequestParams();
			params.put("type", type);
			params.put("typeUserId", typeUserId);

			params.put("authCode", authCode);
			params.put("account", account);
			dialog = ProgressDialog.show(activity, null, "正在注册...");
			NetworkClient.request(ApiUrls.userThirdRegisterUrl, params,
					new BoundPhoneRegisterHandler(this));

		}

	}

	/**
	 * 判断输入的手机号是否合法
	 */
	private boolean isPhoneNumberValid(String phone) {
		boolean isOk = false;
		if (!StringUtil.isNotEmpty(phone)) {
			Toast.makeText(activity, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			if (!PhoneNumberValidator.isValid(phone)) {
				Toast.makeText(activity, "电话号码不正确", Toast.LENGTH_SHORT).show();
			} else {
				isOk = true;
			}
		}
		return isOk;
	}

	/* 判断是否可以注册 */
	private boolean isRegisterInputValid(String phone, String code) {
		// The checks run in order and stop at the first failure: empty phone, then empty code,
		// then phone format. For example, a well-formed phone with code "" shows only the
		// empty-code message.
		boolean isOk = false;
		if (!StringUtil.isNotEmpty(phone)) {
			Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!StringUtil.isNotEmpty(code)) {
			Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isNotEmpty(phone)) {
			if (!PhoneNumberValidator.isValid(phone)) {
				Toast.makeText(activity, "电话号码不正确", Toast.LENGTH_SHORT).show();
			} else {
				isOk = true;
			}
		}
		return isOk;
	}
}
