/*
 * Binds a phone number to a third-party login and registers or logs in with it. onCreate reads the
 * login type from the Intent, 5 when the extra is absent, along with the third-party user id. The
 * send-code button checks the phone, disables itself, starts a 60-second countdown and requests an
 * SMS code. The submit button checks the phone and code, then posts type, typeUserId, code and
 * phone to the third-party register endpoint while a progress dialog is shown.
 */
package com.welleno.loginofregister;

import android.app.ProgressDialog;
import android.content.Intent;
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

public class BoundPhoneActivity extends BaseActivity implements OnClickListener{
	
	/**
	 * Package-private so BoundPhoneCountDownTimer can relabel and re-enable it.
	 */
	Button sendCodeBtn;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Integer type;
	private String typeUserId;
	ProgressDialog progressDialog;
	/**
	 * Runs 60000 ms with a tick every 1000 ms. It is created with the field, so one timer serves
	 * every send.
	 */
	private CountDownTimer countDownTimer = new BoundPhoneCountDownTimer(this, 60000, 1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound_phone);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 5);
		typeUserId = intent.getStringExtra("typeUserId");
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cancelled before destruction so no later tick or finish touches the button of a closed
		// screen.
		countDownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * @Function initViews  初始化view
	 * @return void
	 */
	private void initViews() {
		
		findViewById(R.id.bound_back_rl).setOnClickListener(this);
		findViewById(R.id.Login_go_btn).setOnClickListener(this);
		phoneEdit=(EditText) findViewById(R.id.bound_phoneEt);
		codeEdit=(EditText) findViewById(R.id.register_code_edi);
		sendCodeBtn = (Button) findViewById(R.id.bound_setcode_btn);
		sendCodeBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.bound_back_rl:
			finish();
			break;
		case R.id.bound_setcode_btn:
			sendCode();
			break;
		case R.id.Login_go_btn:
			// The screen stays open until the reply: BoundPhoneLoginHandler finishes it on success.
			register();
			break;

		default:
			break;
		}
		
	}

	/**
	 * @Function 发送验证码请求
	 * @return void
	 */
	private void sendCode(){
		String phone = phoneEdit.getText().toString().trim();
		if(isPhoneNumberValid(phone)){
			// Disabled before the request, so repeated taps cannot send several codes during the
			// countdown. Only the timer's onFinish enables it again, even if the request fails.
			sendCodeBtn.setEnabled(false);
			countDownTimer.start();
			RequestParams params = new RequestParams();
			params.put("phone", phone);
			NetworkClient.post(ApiUrls.userGetCodeUrl, params, new BoundPhoneCodeResponseHandler(this));
		}
	}
	
	/**
	 * @Function 第三方手机绑定 注册，登录
	 * @return void
	 */
	private void register(){
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		//先验证账户输入是否合乎规范
		if(isRegisterInputValid(phone, code)){
			
			RequestParams params = new RequestParams();
			params.put("type", type);
			params.put("typeUserId", typeUserId);
			params.put("authCode", code);
			params.put("account", phone);
			
			String url = ApiUrls.userThirdRegisterUrl;
			// The dialog is created before posting, so it exists for the duration of the request.
			progressDialog = ProgressDialog.show(this, null, "正在注册...");
			NetworkClient.post(url, params, new BoundPhoneLoginHandler(this));
		}
	}
	
	/**
	 * @Function 检测手机号码字符串的合法性
	 * @param mobiles 手机号码字符串
	 * @return
	 */
	private boolean isPhoneNumberValid(String mobiles){
		// Each invalid case shows its own toast and returns false; a valid number returns true
		// early.
		boolean result = false;
		if(StringUtil.isNotEmpty(mobiles)){
			if(PhoneNumberValidator.isValid(mobiles)){
				return true;
			}else{
				Toast.makeText(getApplicationContext(), "电话号码不正确", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(getApplicationContext(), "电话号码不能为空", Toast.LENGTH_SHORT).show();
		}
		return result;
	}
	
	/**
	 * @Function 输入的注册项是否合法
	 * @param phone
	 * @param code
	 * @return
	 */
	private boolean isRegisterInputValid(String phone, String code){
		boolean result = false;
		if(!StringUtil.isNotEmpty(phone)){
			Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
		}else if (!StringUtil.isNotEmpty(code)) {
			Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
		}else if(!StringUtil.isNotEmpty(phone) || PhoneNumberValidator.isValid(phone)){
			result = true;
		}else {
			Toast.makeText(getApplicationContext(), "电话号码不正确", Toast.LENGTH_SHORT).show();
		}
		return result;
	}
}
