/*
 * Drives the login screen with typed credentials and checks the outcome: a stored account and chat
 * sign-in on success, and toasts for blank fields or a wrong password, with the screen left open.
 */
package com.welleno.cosplayapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welleno.AppTestCase;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.util.LoginPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTestCase {

	@Test
	public void logsInStoresTheUserAndSignsIntoChat() throws Exception {
		registerUser("13200900001", "secret");
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.loginNameEdit, "13200900001");
		type(login, R.id.editpwd, "secret");
		click(login, R.id.loginbtn);
		awaitScreen(MainActivity.class);

		UserInfo user = MyApplication.getInstance().getUser();
		assertEquals("13200900001", user.getAccount());
		assertEquals("13200900001", LoginPrefs.getSavedAccount(RuntimeEnvironment.getApplication()));
		// Chat sign-in finishes after the main screen appears, so this polls until the chat id
		// equals the user's numeric id as text.
		waitUntil(() -> String.valueOf(user.getId()).equals(MyApplication.getInstance().getHXId()));
		// The chat password is the account's creation time in milliseconds, written as text.
		assertEquals(String.valueOf(user.getCreatetime().getTime()), MyApplication.getInstance().getPassword());
	}

	@Test
	public void refusesEmptyFieldsAndAWrongPassword() throws Exception {
		registerUser("13200900002", "secret");
		LoginActivity login = start(LoginActivity.class);
		// With both fields empty the phone check fails first; the password check is reached only
		// once the phone is typed.
		click(login, R.id.loginbtn);
		assertEquals("乔豆麻爹！你忘了输入手机号了亲！", lastToast());
		type(login, R.id.loginNameEdit, "13200900002");
		click(login, R.id.loginbtn);
		assertEquals("以为不要密码就能登录的你实在是太甜了！", lastToast());

		type(login, R.id.editpwd, "wrong");
		click(login, R.id.loginbtn);
		// A wrong password has to go to the server, so the toast is read only after the progress
		// dialog closes.
		waitUntil(() -> !login.progressDialog.isShowing());
		assertEquals("账号或密码错误", lastToast());
		assertFalse(login.isFinishing());
	}
}
