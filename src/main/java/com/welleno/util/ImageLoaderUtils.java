/*
 * Shows an image from a uri in an ImageView through Universal Image Loader, with separate
 * drawables for an empty uri, for loading and for failure, and with memory and disk caching.
 */
package com.welleno.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderUtils {

	public static void displayImage(Context context, String uri,ImageView imageView, int stubImage, int loadingImage, int failImage) {
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
		ImageLoader.getInstance().init(config);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(stubImage)//默认图
			.showImageOnLoading(loadingImage)//加载图
			.showImageOnFail(failImage)//失败图
			.cacheInMemory(true)//开启内存缓存
			.cacheOnDisk(true)//开启SDK卡缓存
			.considerExifParams(true)
			.build();
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}
}
