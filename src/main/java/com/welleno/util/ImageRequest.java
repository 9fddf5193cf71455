package com.welleno.util;

import android.widget.ImageView;

/**
 * ImageDisplayHelper 的一次解码请求
 */
class ImageRequest {
	/** 本地文件路径 (解码失败时按网址读取) */
	final String url;
	/** 目标尺寸, 0 表示不缩放 */
	final int width, height;
	final ImageView view;

	ImageRequest(String url, int width, int height, ImageView view) {
		this.url = url;
		this.width = width;
		this.height = height;
		this.view = view;
	}
}
