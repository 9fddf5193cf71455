package com.welleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.LoginActivity;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.stub.BackendServer;
import com.welleno.view.pulltorefresh.PullToRefreshBase;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app against the backend stand-in (one server for the JVM, found through the
 * welleno.server setting) and follows its screens as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static BackendServer server;

	@BeforeClass
	public static void startServer() {
		if (server == null) {
			server = BackendServer.start(0);
			System.setProperty("welleno.server", server.baseUrl());
		}
	}

	/** Lets time pass on the main thread until the condition holds (30 s at most, for a loaded machine). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	/** Advances the clock of the main thread. */
	protected static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** The next screen the app asked for (null if none), taken from the queue. */
	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the screen that the app asked for last, checking that it is the expected one. */
	protected static <T extends Activity> T follow(Class<T> type) {
		Intent intent = nextStarted();
		assertNotNull("no screen was started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the app to start a screen, then starts it. */
	protected static <T extends Activity> T awaitScreen(Class<T> type) throws Exception {
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return follow(type);
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The text a screen's view shows. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text a view under root shows. */
	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps each row the list holds, as a user may while a reload is under way. */
	protected static void tapEachRow(AdapterView<?> list) {
		for (int i = 0; i < list.getCount(); i++) list.performItemClick(null, i, i);
	}

	/** The first view of that type under v, depth first (null if none). */
	protected static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T hit = find(((ViewGroup) v).getChildAt(i), type);
			if (hit != null) return hit;
		}
		return null;
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue(view.performClick());
	}

	/** Calls the stand-in server directly, to prepare data. */
	protected static String call(String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(server() + "/api/" + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		return new String(connection.getInputStream().readAllBytes(), "UTF-8");
	}

	protected static String server() {
		return System.getProperty("welleno.server");
	}

	/** Registers a user on the server and returns the reply. */
	protected static String registerUser(String phone, String password) throws Exception {
		call("user/getcode", "phone", phone);
		return call("user/register", "account", phone, "code", server.codeFor(phone), "password", password);
	}

	/** Registers a user on the server only; returns it with its token. */
	protected static UserInfo newUser(String phone, String password) throws Exception {
		return JSON.parseObject(registerUser(phone, password)).getObject("user", UserInfo.class);
	}

	/** Registers a user on the server and stores it as the app's logged-in user. */
	protected static UserInfo storeUser(String phone, String password) throws Exception {
		UserInfo user = newUser(phone, password);
		MyApplication.getInstance().saveUser(user);
		return user;
	}

	/** Logs in on the login screen, waits for the chat sign-in and opens the main screen it asks for. */
	protected static ActivityController<MainActivity> logIn(String phone, String password) throws Exception {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.loginNameEdit, phone);
		type(login, R.id.editpwd, password);
		click(login, R.id.loginbtn);
		waitUntil(() -> MyApplication.getInstance().getUser() != null && phone.equals(MyApplication.getInstance().getUser().getAccount())
				&& String.valueOf(MyApplication.getInstance().getUser().getId()).equals(MyApplication.getInstance().getHXId()));
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
	}

	/** Drags a pull-to-refresh view down (refresh) or, scrolled to its end, up (more) as a finger would. */
	protected static void pull(PullToRefreshBase<?> view, boolean down) {
		if (!down && view.getRefreshableView() instanceof AbsListView) {
			AbsListView list = (AbsListView) view.getRefreshableView();
			list.setSelection(list.getCount() - 1);
			pass(10);
		} else if (!down) {
			view.getRefreshableView().scrollTo(0, 100000);
		}
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f, dy = down ? 800 : -800;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
