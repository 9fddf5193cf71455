/*
 * Landing screen for someone not signed in. A stored user is sent to MainActivity at once.
 * Otherwise taps lead to registration, to login, or to a sign-up through Sina Weibo, QQ or WeChat
 * followed by phone binding. The register and login buttons finish this screen after starting the
 * next one, so back does not return here.
 */
package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.loginofregister.newBoundPhoneFakeActivity;
import com.welleno.util.StringUtil;

import cn.sharesdk.tpl.OnLoginListener;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener{
	
	UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// 检查有没有本地的账号
		userInfo = MyApplication.getInstance().getUser();

		// finish() does not stop onCreate, so the listeners below are still set on this path.
		if (userInfo != null) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}

		// 空的初始化
		emptyInit();

		/* 初始化完毕，设置监听器 */
		initClickListeners();
	}

	/* 设置监听器 */
	private void initClickListeners() {

		// 周边
		findViewById(R.id.aroundBtn).setOnClickListener(this);
		// 注册
		findViewById(R.id.RegisterRL).setOnClickListener(this);
		// 登陆
		findViewById(R.id.LoginRL).setOnClickListener(this);
		// 新浪微博
		findViewById(R.id.sinaIv).setOnClickListener(this);
		// QQ登陆
		findViewById(R.id.QQIv).setOnClickListener(this);
		// 微信登陆
		findViewById(R.id.WeChatIv).setOnClickListener(this);
	}

	/* 空的初始化 */
	private void emptyInit() {

	}

	/** Opens the phone binding of a sign-up through the platform; it needs the platform's user id. */
	private void signUpWith(String platformName) {
		// A new sign-up object is built on every tap, so no platform or listener carries over
		// between taps.
		newBoundPhoneFakeActivity signUp = new newBoundPhoneFakeActivity();
		signUp.setPlatform(platformName);
		signUp.setOnLoginListener(new OnLoginListener() {
			@Override
			public boolean onSignUp(cn.sharesdk.tpl.UserInfo info) {
				// Returns true only when the platform user carries a non-empty user note.
				return StringUtil.isNotEmpty(info.getUserNote());
			}
		});
		signUp.show(this, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 注册
		case R.id.RegisterRL:
			startActivity(new Intent(WelcomeActivity.this,
					RegisterActivity.class));
			finish();
			break;

		// 登录
		case R.id.LoginRL:
			startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
			finish();
			break;

		// 第三方账号注册并绑定手机
		case R.id.sinaIv:
			// These strings are the platform names handed to setPlatform, one per button.
			signUpWith("SinaWeibo");
			break;
		case R.id.QQIv:
			signUpWith("QZone");
			break;
		case R.id.WeChatIv:
			signUpWith("Wechat");
			break;

		}
	}

}
