/*
 * Tests the settings screen and the second settings screen. It covers cache size, clearing, the
 * version and the push switch that survives a new instance, as well as feedback, which asks for a
 * contact first and then needs content before it sends.
 */
package com.welleno.cosplayapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import android.widget.CheckBox;

import com.welleno.AppTestCase;
import com.welleno.cosplayapp.PersonalActivity;
import com.welleno.cosplayapp.R;
import com.welleno.my.MyPageTest;
import com.welleno.my.MySettingsActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class SettingsTest extends AppTestCase {

	static SettingsActivity openSettings() throws Exception {
		// Reaches settings the way a user does, through the My tab's settings row.
		MyPageTest.openMyTab().findViewById(R.id.settingRl).performClick();
		return awaitScreen(SettingsActivity.class);
	}

	@Test
	public void showsCacheSizeClearsItAndShowsTheVersion() throws Exception {
		storeUser("13900000301", "pw");
		// Writing 4 KB into the cache folder makes sure the shown size is not 0KB before clearing.
		File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[4096]);
		}
		SettingsActivity settings = openSettings();
		assertTrue(text(settings, R.id.cacheTv).endsWith("KB"));
		assertNotEquals("0KB", text(settings, R.id.cacheTv));
		assertEquals("1.0.0", text(settings, R.id.vesionTv));
		click(settings, R.id.clearRl);
		assertEquals("清理成功！", lastToast());
		assertEquals("0KB", text(settings, R.id.cacheTv));
		// Clearing deletes files in the cache folder, not only the figure on screen.
		assertFalse(cached.exists());

		MySettingsActivity twin = start(MySettingsActivity.class);
		// A later instance of the second screen reads the size again, so it already shows 0KB.
		assertEquals("0KB", text(twin, R.id.AppData));
		assertEquals("1.0.0", text(twin, R.id.vesionTv));
		CheckBox push = (CheckBox) twin.findViewById(R.id.check_push);
		assertTrue(push.isChecked());
		push.performClick();
		// A new instance starts unchecked, which shows the toggle was persisted and not just kept
		// in the view.
		assertFalse(((CheckBox) start(MySettingsActivity.class).findViewById(R.id.check_push)).isChecked());
		click(twin, R.id.datumRL);
		follow(PersonalActivity.class);
	}

	@Test
	public void feedbackAsksForAContactThenSends() throws Exception {
		storeUser("13900000311", "pw");
		click(openSettings(), R.id.feedbackRL);
		FeedBackActivity feedback = follow(FeedBackActivity.class);
		// A contact of only spaces counts as empty, so submitting brings up a dialog.
		type(feedback, R.id.ContactsEdit, "  ");
		click(feedback, R.id.complete_btn);
		// Choosing the fill-in option dismisses the dialog without sending.
		MyPageTest.clickInDialog("去填写");
		click(feedback, R.id.complete_btn);
		// Continuing without a contact still needs content, so the empty content is refused with a
		// toast and the screen stays open.
		MyPageTest.clickInDialog("继续反馈");
		waitUntil(() -> "请填写反馈内容".equals(lastToast()));
		assertFalse(feedback.isFinishing());
		type(feedback, R.id.contentEdit, "希望增加夜间模式");
		type(feedback, R.id.ContactsEdit, "qq 12345");
		click(feedback, R.id.complete_btn);
		// With content and a contact, the send succeeds and the screen closes, followed by a
		// thank-you toast.
		waitUntil(feedback::isFinishing);
		assertEquals("感谢您的反馈", lastToast());
	}
}
