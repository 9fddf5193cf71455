package com.welleno.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 列表上次下拉刷新的时间 (显示用的文本)
 */
public class RefreshTimePrefs {

	private static final String NAME = "refresh_time";
	private static final String KEY = "time";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void saveRefreshTime(Context context, String time) {
		prefs(context).edit().putString(KEY, time).commit();
	}

	/** 从未刷新过时为 "" */
	public static String getRefreshTime(Context context) {
		return prefs(context).getString(KEY, "");
	}
}
