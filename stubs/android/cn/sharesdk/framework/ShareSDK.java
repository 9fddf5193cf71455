/*
 * Stand-in for ShareSDK (third-party sign-in and sharing), which cannot be had here. Written from
 * how this app's callers use it; only the members they need.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the stand-in. There is no sign-in or share service behind it: platforms report
 * the account configured for them (see {@link PlatformDb}).
 */
public class ShareSDK {

	private static final String TAG = "ShareSDK";

	private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();
	private static Context appContext;

	private ShareSDK() {
	}

	/** Remembers the application context; calling it again is harmless. */
	public static synchronized void initSDK(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext() != null ? context.getApplicationContext()
					: context;
		}
		Log.d(TAG, "initSDK");
	}

	/** The context given to {@link #initSDK}, or null. */
	public static synchronized Context getContext() {
		return appContext;
	}

	/**
	 * The platform of that name (e.g. "SinaWeibo", "Wechat", "QZone"), one object per name; null for
	 * a null or empty name.
	 */
	public static synchronized Platform getPlatform(String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		Platform platform = PLATFORMS.get(name);
		if (platform == null) {
			platform = new Platform(name);
			PLATFORMS.put(name, platform);
		}
		return platform;
	}
}
