/*
 * Covers what the app does on start. The splash screen checks the server's version and hands over
 * to the guide, whose last page leads to login and turns the guide off. Later starts skip the
 * guide and go to login, or straight to the main screen when a user is stored. The server version
 * is reset in finally, so whatever follows sees "1.0.0" again even if an assertion fails.
 */
package com.welleno.cosplayapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.AppTestCase;
import com.welleno.cosplayapp.activity.LoginActivity;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.activity.StartActivity;
import com.welleno.util.LoginPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestCase {

	@Test
	public void firstStartChecksTheVersionAndShowsTheGuide() throws Exception {
		// "1.1" is newer than the app's "1.0.0" part by part, though "11" < "100".
		server.setAndroidVersion("1.1");
		try {
			LodingActivity splash = start(LodingActivity.class);
			// Waits for the version answer, then lets the splash delay run out so the splash
			// finishes.
			waitUntil(() -> splash.updateVersion);
			pass(2000);
			assertTrue(splash.isFinishing());
		} finally {
			server.setAndroidVersion("1.0.0");
		}
		StartActivity guide = follow(StartActivity.class);
		// The newer version is passed on to the guide as an extra.
		assertTrue(guide.getIntent().getBooleanExtra("updateVersion", false));
		assertFalse(guide.isFinishing());

		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		assertEquals(5, pager.getAdapter().getCount());
		// Moves to the fifth and last page.
		pager.setCurrentItem(4);
		pass(100);
		View enter = null;
		// The pager also keeps neighbouring pages as children, so the enter button is taken from
		// whichever page shows it.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = ((ViewGroup) pager.getChildAt(i)).findViewById(R.id.toStartBtn);
			if (button.getVisibility() == View.VISIBLE) enter = button;
		}
		enter.performClick();
		follow(LoginActivity.class);
		assertTrue(guide.isFinishing());
		// Entering clears the stored flag, so the guide is not shown on later starts.
		assertFalse(LoginPrefs.shouldShowGuide(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void laterStartsGoToLoginOrToTheStoredUser() throws Exception {
		// With the guide off and no user stored, the start screen forwards to login and closes at
		// once.
		LoginPrefs.setShowGuide(RuntimeEnvironment.getApplication(), false);
		assertTrue(start(StartActivity.class).isFinishing());
		follow(LoginActivity.class);

		// A stored user sends the next start to the main screen instead.
		storeUser("13200700001", "pass01");
		start(StartActivity.class);
		follow(MainActivity.class);
	}
}
