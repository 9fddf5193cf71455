package com.welleno.util;

import android.content.Context;
import android.util.AttributeSet;

import com.welleno.view.pagerslidingtabstrip.PagerSlidingTabStrip;

/**
 * 分类页的标签条：与 PagerSlidingTabStrip 相同（setViewPager，标题取自 getPageTitle），
 * 选中标题与指示线用深色。
 */
public class CategoryTabStrip extends PagerSlidingTabStrip {

	public CategoryTabStrip(Context context) {
		this(context, null);
	}

	public CategoryTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTabColors(0xFF808080, 0xFF333333, 0xFFF25C8A);
	}
}
