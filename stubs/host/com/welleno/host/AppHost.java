/*
 * Stand-in for the Android device: starts the backend stand-in (unless -Dwelleno.server names a
 * server), creates the application through Robolectric, launches the launcher screen and then lets
 * the app go on by itself, starting each screen it asks for as Android would. It prints every screen
 * reached with its visible texts and writes a screenshot of the last one (-Dwelleno.screenshot,
 * default target/app-screen.png). Run: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.welleno.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.stub.BackendServer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	private static final String LAUNCHER = "com.welleno.cosplayapp.LodingActivity";

	@BeforeClass
	public static void startServer() {
		if (System.getProperty("welleno.server") == null) {
			System.setProperty("welleno.server", BackendServer.start(0).baseUrl());
		}
		System.out.println("server: " + System.getProperty("welleno.server"));
	}

	@Test
	public void run() throws Exception {
		List<ActivityController<? extends Activity>> running = new ArrayList<ActivityController<? extends Activity>>();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), LAUNCHER);
		Activity last = open(intent, running);
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < Long.getLong("welleno.quiet", 4000)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				// each screen is shown as it stands when the app leaves it
				print(last);
				// Android applies the flags of a started intent, such as clearing the task, and
				// delivers a result set with setResult to onActivityResult of the screen that
				// asked for it; here the flags are ignored and no result ever goes back, so each
				// started screen is simply built on top of the others.
				last = open(next, running);
				quietSince = System.currentTimeMillis();
			}
			for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(running)) {
				if (controller.get().isFinishing()) {
					// Only the finishing screen is destroyed here, and the screen under it stays
					// paused and stopped. Android, by contrast, restarts and resumes the activity
					// below when the top one finishes, so its onRestart, onStart and onResume
					// never run again in this host.
					controller.pause().stop().destroy();
					running.remove(controller);
				}
			}
		}
		print(last);
		screenshot(last, System.getProperty("welleno.screenshot", "target/app-screen.png"));
	}

	private static Activity open(Intent intent, List<ActivityController<? extends Activity>> running) throws Exception {
		for (ActivityController<? extends Activity> controller : running) {
			if (!controller.get().isFinishing()) controller.pause().stop();
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		running.add(controller);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	private static void print(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("screen: " + activity.getClass().getSimpleName() + " " + texts);
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: text.getHint() != null ? text.getHint().toString() : "";
			if (shown.length() > 0) texts.add(shown);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
		}
	}

	private static void screenshot(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}
}
