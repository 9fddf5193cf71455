/*
 * Drives the password-change screens end to end against the server. Each test stores a signed-in
 * user with a known password, fills the old, new and repeat fields, taps confirm, and then tries a
 * real login through canLogIn. This checks the server result rather than only the screen's own
 * state.
 */
package com.welleno.cosplayapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welleno.AppTestCase;
import com.welleno.cosplayapp.R;
import com.welleno.loginofregister.AlterPswActivity;

import org.junit.Test;

public class ChangePasswordTest extends AppTestCase {

	/**
	 * True only when the raw login reply contains the exact text "success":true, so a reply
	 * formatted with a space after the colon would read as a failure.
	 */
	private static boolean canLogIn(String phone, String password) throws Exception {
		return call("user/login", "account", phone, "password", password).contains("\"success\":true");
	}

	@Test
	public void changesThePassword() throws Exception {
		storeUser("13200500001", "old111");
		AlterPasswordActivity alter = start(AlterPasswordActivity.class);
		type(alter, R.id.OldPswEdit, "old111");
		type(alter, R.id.NewPswEdit, "new222");
		type(alter, R.id.NewPswAgainEdit, "new222");
		click(alter, R.id.EditPasswordSureTv);
		// On success the screen closes itself, so waiting for finishing ensures the reply was
		// handled before the toast is read.
		waitUntil(alter::isFinishing);
		assertEquals("修改成功", lastToast());
		assertTrue(canLogIn("13200500001", "new222"));
	}

	@Test
	public void refusesAMismatchAndAWrongOldPassword() throws Exception {
		storeUser("13200500002", "old111");
		AlterPasswordActivity alter = start(AlterPasswordActivity.class);
		type(alter, R.id.OldPswEdit, "bad");
		type(alter, R.id.NewPswEdit, "new222");
		type(alter, R.id.NewPswAgainEdit, "new333");
		click(alter, R.id.EditPasswordSureTv);
		// This toast is read right after the tap with no wait, so the mismatch check happens on
		// the screen itself, before the old password is sent anywhere.
		assertEquals("亲你在逗我咩？两次密码不一样哟！", lastToast());
		type(alter, R.id.NewPswAgainEdit, "new222");
		click(alter, R.id.EditPasswordSureTv);
		// With a wrong old password the screen stays open, so the progress dialog closing is the
		// only sign that the server reply has arrived.
		waitUntil(() -> !alter.progressDialog.isShowing());
		assertEquals("原密码错误", lastToast());
		assertFalse(alter.isFinishing());
		// The old password still working shows that the refused request changed nothing on the
		// server.
		assertTrue(canLogIn("13200500002", "old111"));
	}

	@Test
	public void olderScreenChangesThePasswordWithTheToken() throws Exception {
		storeUser("13200500003", "old111");
		// The screen in the loginofregister package shares the field ids but confirms with a
		// different button.
		AlterPswActivity alter = start(AlterPswActivity.class);
		type(alter, R.id.OldPswEdit, "old111");
		type(alter, R.id.NewPswEdit, "new444");
		type(alter, R.id.NewPswAgainEdit, "new444");
		click(alter, R.id.latCompleteBtn);
		waitUntil(alter::isFinishing);
		assertTrue(canLogIn("13200500003", "new444"));
	}
}
