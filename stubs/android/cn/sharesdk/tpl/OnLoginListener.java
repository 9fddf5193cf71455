/*
 * Stand-in for ShareSDK's third-party sign-up template, which cannot be had here. Written from how
 * this app's callers use it; only the members they need.
 */
package cn.sharesdk.tpl;

/**
 * Decides on a sign-up through a third-party platform.
 */
public interface OnLoginListener {

	/** Checks the profile before the sign-up is sent; false refuses it. */
	boolean onSignUp(UserInfo info);
}
