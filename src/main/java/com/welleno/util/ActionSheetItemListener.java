package com.welleno.util;

/**
 * 底部菜单条目点击回调；which 从 1 开始，按添加顺序编号。
 */
public interface ActionSheetItemListener {

	void onClick(int which);
}
