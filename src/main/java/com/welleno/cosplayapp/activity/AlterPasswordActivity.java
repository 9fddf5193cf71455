/*
 * Lets the signed-in user change their password. The back control closes the screen. The confirm
 * control reads the three fields, checks that the two new entries match, and posts the user id
 * with the old and new passwords to the modify-password endpoint. The user is read from the
 * application singleton once in onCreate and reused for the request. A progress dialog is shown
 * before the post and kept in a package-visible field, which the same-package response handler can
 * reach because it is given this activity.
 */
package com.welleno.cosplayapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.welleno.toast.ToastUtil;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.network.NetworkClient;

public class AlterPasswordActivity extends Activity implements OnClickListener {

	private EditText oldPswEdit,newPswEdit,newPswAgainEdit;
	
	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_password);
		// Cached once here, so the id sent later is the one held by the application when the
		// screen opened.
		userInfo = MyApplication.getInstance().getUser();
		initViews();
	}

	private void initViews() {
		findViewById(R.id.back_rl).setOnClickListener(this);
		oldPswEdit = (EditText)findViewById(R.id.OldPswEdit);
		newPswEdit = (EditText)findViewById(R.id.NewPswEdit);
		newPswAgainEdit = (EditText)findViewById(R.id.NewPswAgainEdit);
		findViewById(R.id.EditPasswordSureTv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_rl:
			finish();
			break;
		case R.id.EditPasswordSureTv:
			submitPasswordChange();
			break;
		}
		
	}

	/**
	 * All three entries are trimmed. Empty fields are not rejected here, so two empty new fields
	 * pass.
	 */
	private void submitPasswordChange() {
		String oldPsw = oldPswEdit.getText().toString().trim();
		String newPsw = newPswEdit.getText().toString().trim();
		String newPswAgain = newPswAgainEdit.getText().toString().trim();
		// The comparison uses the trimmed values, so "abc " and "abc" count as a match. On a
		// mismatch a toast is shown and nothing is sent.
		if(!newPswAgain.equals(newPsw)){
			ToastUtil.makeText(AlterPasswordActivity.this, "亲你在逗我咩？两次密码不一样哟！", Toast.LENGTH_SHORT).show();
			return ;
		}
		RequestParams params = new RequestParams();
		params.put("id", userInfo.getId());
		params.put("oldPassword", oldPsw);
		params.put("newPassword", newPsw);
		String url = ApiUrls.userModifyPasswordUrl;
		// The dialog is opened before the post so it is already visible while the request is in
		// flight.
		progressDialog = ProgressDialog.show(this, null, "正在提交...");
		NetworkClient.post(url, params,new AlterPasswordResponseHandler(this));
	}
	
	ProgressDialog progressDialog;

}
