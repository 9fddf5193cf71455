/*
 * Checks the main screen's bottom tabs: the page each one shows, the selected state, the unread
 * badge fed by one chat message, and that the release tab opens a separate screen.
 */
package com.welleno.cosplayapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.welleno.AppTestCase;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.home.CategoryFragment;
import com.welleno.cosplayapp.home.MessageFragment;
import com.welleno.cosplayapp.home.TaskFragment;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.my.MyFragment;

import org.junit.Test;

public class MainTabsTest extends AppTestCase {

	/**
	 * Returns the class of the first visible fragment in the activity's manager, or null when none
	 * is visible.
	 */
	private static Class<?> shown(MainActivity main) {
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment.isVisible()) return fragment.getClass();
		}
		return null;
	}

	@Test
	public void tabsShowTheirPagesAndTheBadgeCountsUnreadChats() throws Exception {
		UserInfo user = storeUser("13200000001", "pw");
		// The chat login uses the user's id as text, the same account the app's own sign-in uses,
		// so the message below reaches this user.
		EMChatManager.getInstance().login(String.valueOf(user.getId()), "pw", null);
		waitUntil(() -> EMChatManager.getInstance().isLoggedIn());
		// One unread text from account "99" is delivered before the screen starts, so the badge
		// must be visible and read "1".
		EMChatManager.getInstance().deliverTextMessage("99", String.valueOf(user.getId()), "hi");

		MainActivity main = start(MainActivity.class);
		TextView badge = (TextView) main.findViewById(R.id.unread_msg_number);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
		// TaskFragment is the page shown before any tab is tapped.
		assertEquals(TaskFragment.class, shown(main));
		click(main, R.id.tab_category);
		// Each switch is checked only after 10 ms have passed, not directly after the click.
		pass(10);
		assertEquals(CategoryFragment.class, shown(main));
		click(main, R.id.tab_message);
		pass(10);
		assertEquals(MessageFragment.class, shown(main));
		click(main, R.id.tab_my);
		pass(10);
		assertEquals(MyFragment.class, shown(main));
		assertTrue(main.findViewById(R.id.tab_my).isSelected());

		click(main, R.id.tab_release);
		// Unlike the other tabs, release opens another activity instead of swapping the page.
		follow(ReleaseActivity.class);
	}
}
