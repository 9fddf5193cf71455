/*
 * Base activity that gives subclasses the screen size in pixels and a looping fade on a background
 * view, which startAnim begins and resetAnim clears.
 */
package com.welleno.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 界面基类: 屏幕尺寸和背景渐变动画
 */
public class BaseActivity extends FragmentActivity {

	/** 屏幕宽度(px) */
	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度(px) */
	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/** 开启背景的循环渐变动画 */
	public void startAnim(View view) {
		if (view == null) return;
		// Alpha goes from 1.0 to 0.6 over 3 s. REVERSE with INFINITE repeats plays it back again,
		// so the view pulses every 6 s until cleared.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.6f);
		animation.setDuration(3000);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(Animation.INFINITE);
		view.startAnimation(animation);
	}

	/** 停止背景动画 */
	public void resetAnim(View view) {
		if (view == null) return;
		view.clearAnimation();
	}
}
