/*
 * Supplies the inner ListView of a pull-to-refresh list, built from the element's XML attributes,
 * and gives it a zero-height header that cannot be selected.
 */
package com.welleno.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView。内部 ListView 自带一个空的头部 View，所以条目点击的 position 比数据下标大 1。
 */
public class PullToRefreshListView extends PullToRefreshAbsListView<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// own (empty) header: item positions start at 1
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 0);
		View header = new View(context);
		header.setLayoutParams(lp);
		// The header goes in before any adapter exists and holds position 0, so a click on data
		// item 0 reports position 1 and listeners must subtract one.
		listView.addHeaderView(header, null, false);
		return listView;
	}
}
