/*
 * Checks the welcome screen's register and login entries, and that a stored user is sent straight
 * to the main screen.
 */
package com.welleno.cosplayapp.activity;

import static org.junit.Assert.assertTrue;

import com.welleno.AppTestCase;
import com.welleno.cosplayapp.R;

import org.junit.Test;

public class WelcomeTest extends AppTestCase {

	@Test
	public void offersRegisterAndLogin() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		click(welcome, R.id.RegisterRL);
		follow(RegisterActivity.class);
		// The welcome screen closes when register is chosen.
		assertTrue(welcome.isFinishing());

		click(start(WelcomeActivity.class), R.id.LoginRL);
		follow(LoginActivity.class);
	}

	@Test
	public void storedUserGoesStraightToMain() throws Exception {
		storeUser("13200700002", "pass02");
		// A stored user makes the welcome screen finish at once and open the main screen.
		assertTrue(start(WelcomeActivity.class).isFinishing());
		follow(MainActivity.class);
	}
}
