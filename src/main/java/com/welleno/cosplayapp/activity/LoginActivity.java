/*
 * Signs a user in. The account field is prefilled from saved login prefs. login() trims both
 * fields, stops with a toast if either is empty, then shows a progress dialog and posts to the
 * login endpoint with a LoginResponseHandler given this activity. loginHuanxin signs into the
 * Easemob chat service with a callback holding this activity and the credentials. syncContacts
 * builds a username-keyed contact map with index letters, stores it in the application singleton
 * and through ContactsSaver, then saves the blacklist and fetches groups. The background animation
 * starts on resume and is reset on pause; the register and forgot-password controls open their own
 * screens.
 */
package com.welleno.cosplayapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.ForgetPswActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.hxutil.ContactsSaver;
import com.welleno.cosplayapp.hxutil.domain.UserHx;
import com.welleno.network.NetworkClient;
import com.welleno.util.LoginPrefs;
import com.welleno.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity implements OnClickListener{
	
	private TextView loginBtn;
	private TextView registerBtn;
	private EditText accountEdit;
	private EditText passwordEdit;
	private ImageView bgImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		setListeners();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		loginBtn = (TextView)findViewById(R.id.loginbtn);
		registerBtn = (TextView)findViewById(R.id.registerbtn);
		accountEdit = (EditText)findViewById(R.id.loginNameEdit);
		passwordEdit = (EditText)findViewById(R.id.editpwd);
		
		bgImage = (ImageView)findViewById(R.id.login_bg);
		
		// Prefills the last saved account so a returning user only needs the password.
		accountEdit.setText(LoginPrefs.getSavedAccount(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with resetAnim in onPause, so the animation restarts each time the screen becomes
		// visible again.
		startAnim(bgImage);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		resetAnim(bgImage);
	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		//忘记密码
		findViewById(R.id.forgetPsw).setOnClickListener(this);
		//注册按钮监听器
		registerBtn.setOnClickListener(this);
		//登录按钮监听器
		loginBtn.setOnClickListener(this);
		
		
	}
	
	/**
	 * 登录
	 */
	@SuppressLint("ShowToast")
	public void login() {
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		//检查输入
		if (!validateInput(account, password)) return;
		
		RequestParams params = new RequestParams();
		params.put("account", account);
		params.put("password", password);
		progressDialog = ProgressDialog.show(this, null, "正在登陆...");
		NetworkClient.post(ApiUrls.userLoginUrl, params, new LoginResponseHandler(this));
		
	}

	/**
	 * 输入验证,失败时显示错误信息
	 */
	private boolean validateInput(String account,String password) {
		// Checks run in order and the first failure wins. With both fields empty, only the account
		// message appears.
		boolean isValidated = false;
		if (!StringUtil.isNotEmpty(account)) {
			Toast.makeText(this, "乔豆麻爹！你忘了输入手机号了亲！", Toast.LENGTH_SHORT).show();
		} else if (!StringUtil.isNotEmpty(password)) {
			Toast.makeText(this, "以为不要密码就能登录的你实在是太甜了！", Toast.LENGTH_SHORT).show();
		}else{
			isValidated = true;
		}
		return isValidated;
	}
	
	public void loginHuanxin(final String userName,final String password){
		// The chat login is asynchronous; its outcome goes to EaseLoginCallback, which receives
		// this activity plus the same user name and password.
		EMChatManager.getInstance().login(userName, password, new EaseLoginCallback(this,userName,password)); 
	}

	/**
	 * Each contact user name becomes a UserHx with an index letter. Because the map is keyed by
	 * user name, a duplicate name yields one entry. The same list is both set on the application
	 * and saved through ContactsSaver before the blacklist and group calls run. EaseMobException
	 * from the chat-manager calls propagates to the caller.
	 */
	final void syncContacts() throws EaseMobException {
		List<String> usernames = EMContactManager.getInstance().getContactUserNames();
		EMLog.d("roster", "contacts size: " + usernames.size());
		Map<String, UserHx> userlist = new HashMap<String, UserHx>();
		for (String username : usernames) {
			UserHx user = new UserHx();
			user.setUsername(username);
			setContactLetter(username,user);
			userlist.put(username, user);
		}
		MyApplication.getInstance().setContactList(userlist);
		System.out.println("----------------" + userlist.values().toString());
		ContactsSaver saver=new ContactsSaver(this);
		saver.save(new ArrayList<UserHx>(userlist.values()));
		List<String> blacklist = EMContactManager.getInstance().getBlackListUsernamesFromServer();
		EMContactManager.getInstance().saveBlackList(blacklist);
		EMGroupManager.getInstance().getGroupsFromServer();
	}
	
	/**
	 * The header text is the nickname when it is non-empty, otherwise the user name.
	 * "item_new_friends" gets an empty letter. A leading digit gives "#", so "7abc" → "#".
	 * Otherwise the pinyin target of the first character is taken and its first letter uppercased.
	 * "alice" → "A", while anything whose converted letter is not a–z becomes "#".
	 */
	protected void setContactLetter(String username,UserHx user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNickName())) {
			headerName = user.getNickName();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setLetter("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setLetter("#");
		} else {
			user.setLetter(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
					.toUpperCase());
			// The range test uses the lowercased letter, so any Latin result passes and other
			// symbols fall back to "#".
			char header = user.getLetter().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setLetter("#");
			}
		}
	}

	ProgressDialog progressDialog;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.loginbtn:
			login();
			break;
		case R.id.registerbtn://注册页面
			startActivity(new Intent(this,RegisterActivity.class));
			break;
		case R.id.forgetPsw:
			startActivity(new Intent(this,ForgetPswActivity.class));
			break;
		}
		
	}
}
