/*
 * Stand-in for ShareSDK (third-party sign-in and sharing), which cannot be had here. Written from
 * how this app's callers use it; only the members they need.
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The real activity that shows a {@link FakeActivity}. {@link FakeActivity#show} registers the
 * screen and passes its key in the intent; on create the host takes the screen, sets its
 * {@code activity} and calls its {@code onCreate()}. Without a registered screen it finishes at
 * once. Must be declared in the AndroidManifest.
 */
public class FakeActivityHost extends Activity {

	static final String EXTRA_KEY = "cn.sharesdk.framework.FakeActivityHost.key";

	private static final Map<Integer, FakeActivity> PENDING = new HashMap<Integer, FakeActivity>();
	private static final AtomicInteger NEXT_KEY = new AtomicInteger(1);

	private FakeActivity fakeActivity;

	static int register(FakeActivity fakeActivity) {
		int key = NEXT_KEY.getAndIncrement();
		synchronized (PENDING) {
			PENDING.put(key, fakeActivity);
		}
		return key;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object retained = getLastNonConfigurationInstance();
		if (retained instanceof FakeActivity) {
			// recreated after a configuration change: the same screen builds itself again
			fakeActivity = (FakeActivity) retained;
		} else {
			int key = getIntent().getIntExtra(EXTRA_KEY, 0);
			synchronized (PENDING) {
				fakeActivity = PENDING.remove(key);
			}
		}
		if (fakeActivity == null) {
			finish();
			return;
		}
		fakeActivity.setActivity(this);
		fakeActivity.onCreate();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return fakeActivity;
	}

	@Override
	protected void onDestroy() {
		// activity stays set: replies of requests still running use it as their context
		if (fakeActivity != null) {
			fakeActivity.onDestroy();
		}
		super.onDestroy();
	}

	/** The screen this host shows, or null. */
	public FakeActivity getFakeActivity() {
		return fakeActivity;
	}
}
