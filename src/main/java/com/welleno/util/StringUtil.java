package com.welleno.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/** 非 null 且非空 */
	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}
}
