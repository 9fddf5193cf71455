/*
 * Shows the splash layout, asks userAndroidVersionUrl for version information through
 * VersionCheckHandler, and two seconds later runs LaunchRunnable without waiting for the version
 * reply.
 */
package com.welleno.cosplayapp;

import android.os.Bundle;
import android.os.Handler;

import com.loopj.android.http.RequestParams;
import com.welleno.base.BaseActivity;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.network.NetworkClient;

/**
 * 启动动画欢迎界面
 */
public class LodingActivity extends BaseActivity {
	boolean updateVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loding);

		requestConfig();

		new Handler().postDelayed(new LaunchRunnable(this), 2000);
	}

	/**
	 * 请求配置
	 */
	private void requestConfig() {
		final RequestParams params = new RequestParams();
		NetworkClient.request(ApiUrls.userAndroidVersionUrl, params,
				new VersionCheckHandler(this));
	}

}
