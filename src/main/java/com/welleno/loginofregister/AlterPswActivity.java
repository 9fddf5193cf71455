/*
 * Password change screen. onCreate takes the logged-in user from the application, then binds the
 * three password fields, the back control and the complete button to this activity's onClick.
 * Submitting posts the user id, token, old password and the new password twice to the
 * modify-password endpoint. It shows a progress dialog that AlterPswResponseHandler dismisses.
 */
package com.welleno.loginofregister;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;

public class AlterPswActivity extends Activity implements OnClickListener{

	
	private UserInfo userInfo;
	private EditText oldPswEdit;
	private EditText newPswEdit;
	private EditText newPswAgainEdit;
	/**
	 * Package-private so AlterPswResponseHandler can dismiss it; it is assigned anew on each
	 * submit.
	 */
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_psw);
		// Read once at creation; submitChange reads its id and token, so it must be non-null by
		// the time the user submits.
		userInfo = MyApplication.getInstance().getUser();
		initViews();
	}
	/**
	 * @Function initViews  初始化view控件
	 * @return void
	 */
	private void initViews() {
		findViewById(R.id.back_rl).setOnClickListener(this);
		
		oldPswEdit=(EditText) findViewById(R.id.OldPswEdit);
		newPswEdit=(EditText) findViewById(R.id.NewPswEdit);
		newPswAgainEdit=(EditText) findViewById(R.id.NewPswAgainEdit);
		findViewById(R.id.latCompleteBtn).setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back_rl:
				finish();
			break;
		case R.id.latCompleteBtn:
			submitChange();
			break;

		default:
			break;
		}
	}


	/**
	 * @Function 网络请求修改密码
	 * @return void
	 */
	private void submitChange() {
		Integer userId = userInfo.getId();
		String token = userInfo.getToken();
		// Each field is trimmed. No check here compares the two new entries or rejects empty ones;
		// all three values are sent as entered.
		String oldPsw = oldPswEdit.getText().toString().trim();
		String newPsw = newPswEdit.getText().toString().trim();
		String newPswAgain = newPswAgainEdit.getText().toString().trim();
		
		RequestParams params =  new RequestParams();
		params.put("userId", userId);
		params.put("token", token);
		params.put("lastPassword", oldPsw);
		params.put("newPassword", newPsw);
		params.put("reNewPassword", newPswAgain);
		
		String url = ApiUrls.userModifyPasswordUrl;
		// The dialog is shown before posting, so it already exists when either response callback
		// dismisses it.
		progressDialog = ProgressDialog.show(this, null, "正在提交...");
		NetworkClient.post(url, params, new AlterPswResponseHandler(this));
		
	}
}
