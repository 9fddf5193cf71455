package com.welleno.util;

import com.welleno.swipemenu.SwipeMenu;

/**
 * 侧滑菜单项被点击：position 是数据下标（不含列表头部），index 是菜单项序号（从 0 开始）。
 */
public interface ConfirmCallback {

	void onDeleteRequested(int position, SwipeMenu menu, int index);
}
