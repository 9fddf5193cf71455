/*
 * Makes a ListView measure tall enough to hold every row, so an enclosing scroll container scrolls
 * it as one block.
 */
package com.welleno.viewmy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可放在 ScrollView 里的 ListView：测量时展开所有行，不再自己滚动。
 */
public class ListView4ScrollView extends ListView {

	public ListView4ScrollView(Context context) {
		super(context);
	}

	public ListView4ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListView4ScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the largest AT_MOST height lets ListView measure every row
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		// The width spec passes through unchanged; Integer.MAX_VALUE >> 2 keeps the size within
		// the 30 bits a MeasureSpec holds beside its two mode bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
