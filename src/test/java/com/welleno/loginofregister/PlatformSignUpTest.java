/*
 * Tests third-party sign-up from end to end. A platform icon on the welcome screen leads to the
 * phone-binding form shown inside FakeActivityHost. bind fills in the phone, asks for a code and
 * submits it. The tests then check the screen that follows and the user saved in MyApplication.
 * The platform account for the first test is given through system properties set before the icon
 * is tapped. The second test also builds BoundPhoneActivity straight from an Intent carrying type
 * and typeUserId extras, to check that a wrong code is refused.
 */
package com.welleno.loginofregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.welleno.AppTestCase;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.WelcomeActivity;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.friend.FriendRecommendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.sharesdk.framework.FakeActivityHost;

public class PlatformSignUpTest extends AppTestCase {

	/** Types the phone, asks for a code and sends the code given (the real one when null). */
	private static void bind(Activity screen, String phone, String code) throws Exception {
		type(screen, R.id.bound_phoneEt, phone);
		click(screen, R.id.bound_setcode_btn);
		// Waiting for the code-sent toast keeps the code lookup below from running before the code
		// request has been answered.
		waitUntil(() -> "获取验证码成功".equals(lastToast()));
		type(screen, R.id.register_code_edi, code == null ? server.codeFor(phone) : code);
		click(screen, R.id.Login_go_btn);
	}

	@Test
	public void weiboAccountBindsAPhoneAndSignsUp() throws Exception {
		System.setProperty("sharesdk.SinaWeibo.userId", "wb15000000011");
		System.setProperty("sharesdk.SinaWeibo.userName", "微博用户");
		click(start(WelcomeActivity.class), R.id.sinaIv);
		// The binding form is shown inside the host activity, so the host is what bind types into.
		FakeActivityHost host = follow(FakeActivityHost.class);
		bind(host, "15000000011", null);
		awaitScreen(FriendRecommendActivity.class);
		// Reaching FriendRecommendActivity is not enough: the host showing the form must also be
		// finishing.
		assertTrue(host.isFinishing());
		UserInfo user = MyApplication.getInstance().getUser();
		// The saved user is flagged as a third-party login, and its account is the bound phone,
		// not the platform user id set above.
		assertTrue(user.getIsThirdLogin());
		assertEquals("15000000011", user.getAccount());
	}

	@Test
	public void refusalsShowTheirToasts() throws Exception {
		// no QQ account set: the sign-up template refuses
		click(start(WelcomeActivity.class), R.id.QQIv);
		FakeActivityHost host = follow(FakeActivityHost.class);
		type(host, R.id.bound_phoneEt, "15000000012");
		type(host, R.id.register_code_edi, "123456");
		click(host, R.id.Login_go_btn);
		// lastToast is compared at once, without waitUntil, so the refusal must already be shown
		// when the click returns.
		assertEquals("注册失败", lastToast());

		// the twin screen keeps its extras; a wrong code is refused and the screen stays
		Intent intent = new Intent().putExtra("type", 2).putExtra("typeUserId", "wx15000000013");
		// setup() runs the activity through create, start and resume, so the extras are read as in
		// a normal launch.
		BoundPhoneActivity twin = Robolectric.buildActivity(BoundPhoneActivity.class, intent).setup().get();
		// 000000x is not the issued code, so it is refused; the retry below then completes sign-up
		// on the same instance.
		bind(twin, "15000000013", "000000x");
		waitUntil(() -> "验证码错误".equals(lastToast()));
		assertFalse(twin.isFinishing());
		type(twin, R.id.register_code_edi, server.codeFor("15000000013"));
		click(twin, R.id.Login_go_btn);
		awaitScreen(FriendRecommendActivity.class);
		assertTrue(MyApplication.getInstance().getUser().getIsThirdLogin());
	}
}
