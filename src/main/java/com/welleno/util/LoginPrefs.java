package com.welleno.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录相关的本地设置
 */
public class LoginPrefs {

	private static final String NAME = "login";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 启动引导页是否还要显示 (首次启动为 true, 点过引导页的进入按钮后为 false) */
	public static boolean shouldShowGuide(Context context) {
		return prefs(context).getBoolean("loggedIn", true);
	}

	public static void setShowGuide(Context context, boolean show) {
		prefs(context).edit().putBoolean("loggedIn", show).commit();
	}

	/** 上次登录的账号 */
	public static String getSavedAccount(Context context) {
		return prefs(context).getString("account", "");
	}

	public static void saveAccount(Context context, String account) {
		prefs(context).edit().putString("account", account).commit();
	}

	/** 是否第一次使用资料编辑 */
	public static boolean isFirstUse(Context context) {
		return prefs(context).getBoolean("firstUse", true);
	}

	public static void setFirstUse(Context context, boolean firstUse) {
		prefs(context).edit().putBoolean("firstUse", firstUse).commit();
	}

	/** 是否接收推送 */
	public static boolean isPushEnabled(Context context) {
		return prefs(context).getBoolean("push", true);
	}

	public static void setPushEnabled(Context context, boolean push) {
		prefs(context).edit().putBoolean("push", push).commit();
	}
}
