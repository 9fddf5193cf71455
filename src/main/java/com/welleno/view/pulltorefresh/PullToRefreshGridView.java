/*
 * Supplies a GridView, built from this element's XML attributes, as the refreshable view, so grid
 * settings such as column count and spacing written on the element reach the inner grid.
 */
package com.welleno.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可下拉刷新 / 上拉加载的 GridView；列数、间距等 GridView 属性写在 XML 上即可。
 */
public class PullToRefreshGridView extends PullToRefreshAbsListView<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}
}
