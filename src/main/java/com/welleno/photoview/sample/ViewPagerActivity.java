/*
 * Full-screen image browser: it reads the image paths and starting index from the launching
 * Intent, pages through them with ImagePagerAdapter sized to the screen width, and closes from a
 * button.
 */
package com.welleno.photoview.sample;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.welleno.base.BaseActivity;
import com.welleno.cosplayapp.R;

/**
 * 大图浏览页面
 * 
 */
public class ViewPagerActivity extends BaseActivity {
	/** 展示的图片 */
	private ViewPager viewPager;
	private ImageView finishButton;
	private String[] picUrls;
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_big_photo);
		viewPager = (ViewPager) findViewById(R.id.viewPagerBig);
		finishButton = (ImageView) findViewById(R.id.finishbigphoto);
		picUrls = getIntent().getStringArrayExtra("picArray");
		// Defaults to the first page when the caller gives no position.
		position = getIntent().getIntExtra("position", 0);
		viewPager.setAdapter(new ImagePagerAdapter(ViewPagerActivity.this,
				picUrls, getScreenWidth()));
		// Must follow setAdapter, since the pager needs its adapter before it can move to a page.
		viewPager.setCurrentItem(position);

		// 绑定关闭按钮
		finishButton.setOnClickListener(new FinishClickListener(this));

	}


}
