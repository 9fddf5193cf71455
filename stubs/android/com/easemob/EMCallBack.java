/*
 * Stand-in for the Easemob chat SDK, which cannot be had here. Written from how this app's
 * callers use it; only the members they need.
 */
package com.easemob;

/**
 * Result of an asynchronous chat-service call. The stand-in calls these on a background thread,
 * like the real service, so callers post UI work themselves.
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
