package com.welleno.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welleno.coslay.application.MyApplication;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小/清理与退出登录
 */
public class AppExitUtil {

	private static final String TAG = "AppExitUtil";

	/** 应用缓存目录 (内部与外部) 的总大小, 如 "0KB"、"3.25MB" */
	public static String getCacheSize(Context context) throws Exception {
		long size = dirSize(context.getCacheDir()) + dirSize(context.getExternalCacheDir());
		return formatSize(size);
	}

	/** 清空缓存目录的内容 (目录本身保留), 连同图片加载器的内存与磁盘缓存 */
	public static void clearCache(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.clearMemoryCache();
			loader.clearDiskCache();
		}
		ImageDisplayHelper.clearMemory();
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	/** 退出聊天服务并清除保存的登录用户 */
	public static void logout(Activity activity) {
		MyApplication app = MyApplication.getInstance();
		if (app != null) {
			app.logout(new EMCallBack() {
				@Override
				public void onSuccess() {
					Log.d(TAG, "chat logout done");
				}

				@Override
				public void onError(int code, String message) {
					Log.w(TAG, "chat logout failed: " + code + " " + message);
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
		}
		// 与 MyApplication.saveUser 同一位置
		activity.getSharedPreferences("base64", Context.MODE_PRIVATE).edit()
				.remove("user").commit();
	}

	private static long dirSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += dirSize(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteContents(child);
			}
			child.delete();
		}
	}

	private static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes == 0 ? "0KB" : bytes + "B";
		}
		double kb = bytes / 1024.0;
		if (kb < 1024) {
			return String.format(Locale.US, "%.2fKB", kb);
		}
		double mb = kb / 1024.0;
		if (mb < 1024) {
			return String.format(Locale.US, "%.2fMB", mb);
		}
		return String.format(Locale.US, "%.2fGB", mb / 1024.0);
	}
}
