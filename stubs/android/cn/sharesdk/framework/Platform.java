/*
 * Stand-in for ShareSDK (third-party sign-in and sharing), which cannot be had here. Written from
 * how this app's callers use it; only the members they need.
 */
package cn.sharesdk.framework;

/**
 * A third-party platform (Sina Weibo, WeChat, QZone, …) with the account signed in on it.
 */
public class Platform {

	private final String name;
	private final PlatformDb db;

	Platform(String name) {
		this.name = name;
		this.db = new PlatformDb(name);
	}

	public String getName() {
		return name;
	}

	/** The signed-in account of this platform. */
	public PlatformDb getDb() {
		return db;
	}
}
