/*
 * Launch screen that either forwards at once or shows the guide pager. LoginPrefs decides whether
 * the guide is due.
 */
package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.welleno.base.BaseActivity;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.util.LoginPrefs;

public class StartActivity extends BaseActivity {

	private StartPagerAdapter	pagerAdapter;
	private boolean	updateVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// When the guide is not due, a stored user goes to MainActivity and anyone else goes to
		// LoginActivity. Both carry updateVersion on.
		boolean showGuide = LoginPrefs.shouldShowGuide(this);

		UserInfo user = MyApplication.getInstance().getUser();

		// An absent extra means false; the flag is only passed on and never read here.
		updateVersion = getIntent().getBooleanExtra("updateVersion", false);

		if (!showGuide) {
			if (user != null) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("updateVersion", updateVersion);
				startActivity(intent);
			} else {
				// 转到登录页面
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("updateVersion", updateVersion);
				startActivity(intent);
			}

			// finish() does not end onCreate, so the pager and its adapter below are still set up
			// on the forwarding path.
			finish();

		}

		// 初始化幻灯片
		ViewPager pager = (ViewPager) findViewById(R.id.pager);

		// 设置适配器
		pagerAdapter = new StartPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);

	}

}
