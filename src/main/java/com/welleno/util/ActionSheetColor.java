package com.welleno.util;

/**
 * 底部菜单条目的文字颜色。
 */
public enum ActionSheetColor {
	Blue(0xFF037BFF), Red(0xFFFD4A2E);

	final int color;

	ActionSheetColor(int color) {
		this.color = color;
	}
}
