/*
 * Stand-in for ShareSDK (third-party sign-in and sharing), which cannot be had here. Written from
 * how this app's callers use it; only the members they need.
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A screen written as a plain object and shown inside a real activity, {@link FakeActivityHost}
 * (which must be declared in the manifest). {@link #show} starts the host; the host sets
 * {@link #activity} and calls {@link #onCreate()}, where the subclass builds its views on
 * {@code activity}.
 */
public class FakeActivity {

	/**
	 * The hosting activity, set before {@link #onCreate()}. Public because helper classes of the
	 * subclasses, outside this package, read it.
	 */
	public Activity activity;

	/** Called once the host activity is created; build the screen here. */
	public void onCreate() {
	}

	/** Called when the host activity is destroyed. */
	public void onDestroy() {
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** The host activity, or null before it exists. */
	public Context getContext() {
		return activity;
	}

	/** Closes the host activity. */
	public void finish() {
		if (activity != null) {
			activity.finish();
		}
	}

	public void startActivity(Intent intent) {
		if (activity != null) {
			activity.startActivity(intent);
		}
	}

	/**
	 * Shows this screen: starts {@link FakeActivityHost} with the extras of {@code intent} (which may
	 * be null).
	 */
	public void show(Context context, Intent intent) {
		Intent hostIntent = intent == null ? new Intent() : new Intent(intent);
		hostIntent.setClass(context, FakeActivityHost.class);
		hostIntent.putExtra(FakeActivityHost.EXTRA_KEY, FakeActivityHost.register(this));
		if (!(context instanceof Activity)) {
			hostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(hostIntent);
	}
}
