package com.welleno.swipemenu;

/**
 * 为列表的每一行填充侧滑菜单项。
 */
public interface SwipeMenuCreator {

	void createMenu(SwipeMenu menu);
}
