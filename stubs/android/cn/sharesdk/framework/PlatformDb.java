/*
 * Stand-in for ShareSDK (third-party sign-in and sharing), which cannot be had here. Written from
 * how this app's callers use it; only the members they need.
 */
package cn.sharesdk.framework;

/**
 * The account signed in on a platform. With no sign-in service here, the account is a setting:
 * the JVM system properties {@code sharesdk.<platform>.userId}, {@code .userName},
 * {@code .userIcon} and {@code .gender} ("m" or "f"), e.g. {@code -Dsharesdk.SinaWeibo.userId=42}.
 * Unset values are empty strings (no account).
 */
public class PlatformDb {

	private final String platformName;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	/** The platform's id of the signed-in user. */
	public String getUserId() {
		return setting("userId");
	}

	public String getUserName() {
		return setting("userName");
	}

	/** URL of the user's avatar. */
	public String getUserIcon() {
		return setting("userIcon");
	}

	/** "m" or "f"; empty when unknown. */
	public String getUserGender() {
		return setting("gender");
	}

	private String setting(String key) {
		return System.getProperty("sharesdk." + platformName + "." + key, "");
	}
}
