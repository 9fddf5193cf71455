/*
 * Checks both password-reset screens against the test server. A code is requested for a registered
 * phone and read back from the server, then entered with a new password, and a login call proves
 * the new password works. The code read before each request is kept, so the test can wait until
 * the server has issued a fresh one. A third test checks the order in which the newer screen
 * validates its fields, each failed check answering with its own toast.
 */
package com.welleno.cosplayapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welleno.AppTestCase;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.loginofregister.ForgetActivity;

import org.junit.Test;

public class ForgetPasswordTest extends AppTestCase {

	@Test
	public void resetsThePasswordWithTheCode() throws Exception {
		String phone = "13200600001";
		registerUser(phone, "old111");
		ForgetPswActivity forget = start(ForgetPswActivity.class);
		type(forget, R.id.userPhoneEdit, phone);
		// Read before requesting, so a change in the server's code shows that the request was
		// handled.
		String sent = server.codeFor(phone);
		click(forget, R.id.getTestCode);
		waitUntil(() -> !sent.equals(server.codeFor(phone)));
		// The send button is disabled once a code has gone out.
		assertFalse(forget.getCodeText.isEnabled());

		type(forget, R.id.code, server.codeFor(phone));
		type(forget, R.id.newPsw, "new222");
		// The confirmation is trimmed like the password.
		type(forget, R.id.againPsw, "new222 ");
		click(forget, R.id.completeBtn);
		// Success logs the user in and opens the main screen with that account stored.
		awaitScreen(MainActivity.class);
		assertEquals(phone, MyApplication.getInstance().getUser().getAccount());
		assertTrue(call("user/login", "account", phone, "password", "new222").contains("\"success\":true"));
	}

	@Test
	public void checksTheEntriesFirst() {
		ForgetPswActivity forget = start(ForgetPswActivity.class);
		type(forget, R.id.newPsw, "a1");
		type(forget, R.id.againPsw, "b2");
		click(forget, R.id.completeBtn);
		// Mismatched passwords are reported first, even while the phone field is still empty.
		assertEquals("亲你在逗我咩？两次密码不一样哟！", lastToast());
		type(forget, R.id.againPsw, "a1");
		type(forget, R.id.userPhoneEdit, "1360000");
		click(forget, R.id.completeBtn);
		// A 7-digit phone fails the 11-digit length check.
		assertEquals("正确的天朝爪机号都是11位哟~", lastToast());
		type(forget, R.id.userPhoneEdit, "13200600009");
		click(forget, R.id.completeBtn);
		// With a valid phone and matching passwords, a missing code is the last check.
		assertEquals("请输入验证码", lastToast());
	}

	@Test
	public void olderScreenRetrievesThePassword() throws Exception {
		String phone = "13200600002";
		registerUser(phone, "old111");
		String sent = server.codeFor(phone);
		ForgetActivity forget = start(ForgetActivity.class);
		type(forget, R.id.forgetPhone, phone);
		click(forget, R.id.setcode_btn);
		waitUntil(() -> !sent.equals(server.codeFor(phone)));
		type(forget, R.id.forget_code_edi, server.codeFor(phone));
		type(forget, R.id.forget_psw_edit, "new333");
		click(forget, R.id.doGetPsw);
		// This older screen closes itself on success instead of opening another screen.
		waitUntil(forget::isFinishing);
		assertTrue(call("user/login", "account", phone, "password", "new333").contains("\"success\":true"));
	}
}
