/*
 * Checks that the finish broadcast closes the main screen and opens login.
 */
package com.welleno.cosplayapp.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welleno.AppTestCase;

import org.junit.Test;

public class LogoutTest extends AppTestCase {

	@Test
	public void finishBroadcastClosesMainAndOpensLogin() {
		MainActivity main = start(MainActivity.class);
		assertFalse(main.isFinishing());
		main.sendBroadcast(new Intent("welleno_finish"));
		// The finish is checked only after 10 ms of clock have passed since the broadcast was
		// sent.
		pass(10);
		assertTrue(main.isFinishing());
		follow(LoginActivity.class);
	}
}
