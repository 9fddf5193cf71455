package com.welleno.util;

/**
 * 图片选择会话
 */
public class SessionUtil {

	/** 结束本次选图: 释放选图时解码的缩略图 (可在任意线程调用) */
	public static void clear() {
		ImageDisplayHelper.clearMemory();
	}
}
