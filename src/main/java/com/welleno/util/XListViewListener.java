package com.welleno.util;

/**
 * 下拉刷新 / 上拉加载更多的回调（PullToRefreshSwipeMenuListView）。
 */
public interface XListViewListener {

	void onRefresh();

	void onLoadMore();
}
