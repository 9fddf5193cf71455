/*
 * Tests the new-version offer on the main screen, with DownloadManager served by DeviceDownloads.
 * Accepting downloads the package from the test server and opens it as an installable file.
 * Declining requests nothing. Having no newer version shows no dialog, and a failed download shows
 * an error toast.
 */
package com.welleno.cosplayapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.welleno.AppTestCase;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Routes the app's DownloadManager calls to DeviceDownloads for every test in this class.
 */
@Config(shadows = DeviceDownloads.class)
public class VersionOfferTest extends AppTestCase {

	static MainActivity main(boolean updateVersion) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("updateVersion", updateVersion);
		// setup() creates, starts and resumes the activity, so the offer dialog, if any, exists on
		// return.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndOpened() throws Exception {
		storeUser("13600000300", "pw");
		main(true);
		View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(ReleaseTest.findText(offer, "发现新版本，是否下载更新？"));
		ReleaseTest.clickText(offer, "下载");
		Application app = RuntimeEnvironment.getApplication();
		// The install intent is started only after the download thread finishes and the completion
		// broadcast is handled, so this polls for it.
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent open = nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/vnd.android.package-archive", open.getType());
		File apk = new File(open.getData().getPath());
		assertEquals("cosplayapp.apk", apk.getName());
		// The saved file must match the server's package byte for byte, showing the whole body was
		// copied.
		assertArrayEquals(new URL(server() + "/file/cosplayapp.apk").openStream().readAllBytes(), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void noOfferWithoutNewerVersionNothingLoadedWhenDeclinedAndAFailedLoadSaysSo() throws Exception {
		storeUser("13600000301", "pw");
		main(false);
		// With updateVersion false no dialog appears at all.
		assertNull(ShadowDialog.getLatestDialog());
		long before = DeviceDownloads.enqueued();
		main(true);
		ReleaseTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
		pass(100);
		// Declining leaves the enqueue count unchanged, so no download was requested, and nothing
		// was started.
		assertEquals(before, DeviceDownloads.enqueued());
		assertNull(nextStarted());

		DeviceDownloads.offline = true;
		try {
			main(true);
			ReleaseTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
			waitUntil(() -> "操作失败!".equals(lastToast()));
		} finally {
			// offline is static and would fail downloads in later tests, so it is reset even when
			// an assertion above fails.
			DeviceDownloads.offline = false;
		}
	}
}
