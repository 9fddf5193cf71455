/*
 * Release menu whose root fades in over 150 ms, after which SlideUpAnimatorListener brings the
 * buttons up. The close button and the back key both go through close, and ExitAnimatorListener
 * acts once the slide back ends.
 */
package com.welleno.cosplayapp.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import com.welleno.base.BaseActivity;
import com.welleno.cosplayapp.R;

/**
 * 发布菜单: 按钮上滑出现, 关闭时滑回并退出; 按钮的点击由 ReleaseMenuFragment 处理
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener {

	View buttonsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release);
		buttonsLayout = findViewById(R.id.buttonsLayout);
		findViewById(R.id.releaseClose).setOnClickListener(this);
		// 背景淡入后按钮上滑
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(findViewById(R.id.release_root), "alpha", 0f, 1f);
		fadeIn.setDuration(150L);
		fadeIn.addListener(new SlideUpAnimatorListener(this));
		fadeIn.start();
	}

	@Override
	public void onClick(View v) {
		// releaseClose is the only view this listener is set on, so every click here closes the
		// menu.
		close();
	}

	@Override
	public void onBackPressed() {
		// Back goes through close instead of finishing at once, so the buttons slide back first.
		close();
	}

	/** 按钮滑回后关闭 */
	private void close() {
		// With a single value, ObjectAnimator animates from the current translationY to 0.
		ObjectAnimator slideDown = ObjectAnimator.ofFloat(buttonsLayout, "translationY", 0f);
		slideDown.setDuration(150L);
		slideDown.addListener(new ExitAnimatorListener(this));
		slideDown.start();
	}
}
