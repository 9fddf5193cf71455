/*
 * Covers sign-up. It requests a code and checks that the button stays locked through its
 * countdown, registers with the server's code and lands on the main screen. It also checks that
 * blank or short phones and a wrong code are refused.
 */
package com.welleno.cosplayapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.welleno.AppTestCase;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;

import org.junit.Test;

public class RegisterTest extends AppTestCase {

	@Test
	public void registersWithTheCodeAndOpensMain() throws Exception {
		String phone = "13200800001";
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.registerPhoneEdit, phone);
		click(register, R.id.registerGetCodeBtn);
		TextView codeButton = (TextView) register.findViewById(R.id.registerGetCodeBtn);
		// The button text changes once the code request succeeds, which is the sign that sending
		// worked; the button is then disabled.
		waitUntil(() -> codeButton.getText().toString().startsWith("已发送"));
		assertFalse(codeButton.isEnabled());
		// Moves the clock past the roughly one-minute countdown, after which the button is enabled
		// again.
		pass(61000);
		assertTrue(codeButton.isEnabled());

		// Uses the code the test server issued for this phone, so the submit succeeds.
		type(register, R.id.registerCodeEdit, server.codeFor(phone));
		type(register, R.id.registerPswEdit, "secret");
		click(register, R.id.registerSubmitBtn);
		awaitScreen(MainActivity.class);
		assertEquals(phone, MyApplication.getInstance().getUser().getAccount());
		assertTrue(register.isFinishing());
	}

	@Test
	public void refusesBadPhonesAndWrongCodes() throws Exception {
		RegisterActivity register = start(RegisterActivity.class);
		click(register, R.id.registerGetCodeBtn);
		// With no phone typed, the code request is refused before any network call.
		assertEquals("请把你的爪机号填好！", lastToast());
		type(register, R.id.registerPhoneEdit, "12345");
		click(register, R.id.registerGetCodeBtn);
		// A five-digit phone fails the 11-digit length check.
		assertEquals("正确的天朝爪机号都是11位哟~", lastToast());

		type(register, R.id.registerPhoneEdit, "13200800002");
		// A six-digit code the server never issued makes the submit fail; the screen stays open
		// and no user is stored.
		type(register, R.id.registerCodeEdit, "000000");
		type(register, R.id.registerPswEdit, "secret");
		click(register, R.id.registerSubmitBtn);
		waitUntil(() -> !register.progressDialog.isShowing());
		assertFalse(register.isFinishing());
		assertEquals(null, MyApplication.getInstance().getUser());
	}
}
