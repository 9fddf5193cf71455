package com.welleno.util;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;

public class ImageLoaderUtils {

	/**
	 * Builds display options from the three drawable resources, then shows uri in imageView.
	 */
	public static void displayImage(Context context, String uri,ImageView imageView, int stubImage, int loadingImage, int failImage) {
		com.a.a.b.h config = com.a.a.b.h.a(context);
		g_2.a().a(config);
		d_2 options = new f_2()
			.a(stubImage)//默认图
			.b(loadingImage)//加载图
			.c(failImage)//失败图
			.b(true)//开启内存缓存
			.c(true)//开启SDK卡缓存
			.d(true)
			.a();
		g_2.a().a(uri, imageView, options);
	}
}
