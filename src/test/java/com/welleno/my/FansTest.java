/*
 * Tests the fans list and the followed list reached from the 我的 tab. MyPageTest's helpers create
 * follow links on the server, log in and open the tab. follows checks a user's friend list on the
 * server by searching the raw JSON text. friendsCount reads the count from the user held in
 * MyApplication, so it changes only when the app updates that saved user.
 */
package com.welleno.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welleno.AppTestCase;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.friends.TaActivity;
import com.welleno.util.PullToRefreshSwipeMenuListView;

import org.junit.Test;

public class FansTest extends AppTestCase {

	static boolean follows(UserInfo who, UserInfo whom) throws Exception {
		// Example: whom with id 12 matches "id":12, but not "id":120, because of the trailing
		// comma; an id that is the last field of its object would not match.
		return call("user/my-friends", "userId", "" + who.getId()).contains("\"id\":" + whom.getId() + ",");
	}

	static int friendsCount() {
		return MyApplication.getInstance().getUser().getFriendsCount();
	}

	@Test
	public void fansListFollowsOneBackAndOpensTheirProfile() throws Exception {
		UserInfo fan = newUser("13900000101", "pw");
		newUser("13900000102", "pw");
		UserInfo me = newUser("13900000103", "pw");
		MyPageTest.follow(fan, me);
		MyPageTest.logIn("13900000103");
		MyPageTest.openMyTab().findViewById(R.id.fansLL).performClick();
		MyFansActivity fans = awaitScreen(MyFansActivity.class);
		ListView list = fans.fansList.getRefreshableView();
		pass(1000);
		waitUntil(() -> fans.users.size() == 1);
		assertEquals(fan.getName(), fans.users.get(0).getName());

		// Position 1, not 0, is the first fan: the adapter holds one row ahead of the fans, and
		// performItemClick below uses the same offset.
		View icon = list.getAdapter().getView(1, null, list).findViewById(R.id.delete_fans);
		// The same icon toggles: the first tap follows the fan back and the count goes to 1, the
		// second tap unfollows and it drops back to 0.
		icon.performClick();
		waitUntil(() -> friendsCount() == 1);
		assertTrue(follows(me, fan));
		// The header count is checked only after the main screen kept by MyPageTest is paused and
		// resumed.
		MyPageTest.mainScreen.pause().resume();
		assertEquals("1", text(MyPageTest.mainScreen.get().findViewById(R.id.myPtrScrollView), R.id.concernCountTv));
		icon.performClick();
		waitUntil(() -> friendsCount() == 0);
		assertFalse(follows(me, fan));

		// The default of -1 makes a missing friendId extra fail the check instead of matching.
		list.performItemClick(null, 1, 1);
		Intent profile = org.robolectric.Shadows.shadowOf(fans).getNextStartedActivity();
		assertEquals(TaActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(fan.getId(), profile.getIntExtra("friendId", -1));
	}

	@Test
	public void followedListUnfollowsThroughTheSwipeMenu() throws Exception {
		UserInfo me = newUser("13900000111", "pw");
		UserInfo a = newUser("13900000112", "pw");
		UserInfo b = newUser("13900000113", "pw");
		MyPageTest.follow(me, a);
		MyPageTest.follow(me, b);
		MyPageTest.logIn("13900000111");
		// Both follows were made on the server before logIn, so the saved user already counts
		// them.
		assertEquals(2, friendsCount());
		MyPageTest.openMyTab().findViewById(R.id.concernLL).performClick();
		MyConcernActivity concern = awaitScreen(MyConcernActivity.class);
		PullToRefreshSwipeMenuListView list = (PullToRefreshSwipeMenuListView) concern.findViewById(R.id.myConcernList);
		pass(1000);
		waitUntil(() -> concern.users.size() == 2);
		// b, followed last, is listed first.
		assertEquals(b.getName(), concern.users.get(0).getName());

		View row = list.getAdapter().getView(1, null, list);
		com.welleno.cosplayapp.activity.ReleaseTest.clickText(row, "取消关注");
		MyPageTest.clickInDialog("确定");
		waitUntil(() -> friendsCount() == 1);
		// The entry left must be a, so the row removed was the one that was tapped, not just the
		// last one.
		waitUntil(() -> concern.users.size() == 1 && concern.users.get(0).getId() == a.getId());
		assertFalse(follows(me, b));

		MyPageTest.follow(me, b);
		// onRefresh is called directly instead of a pull gesture; the reload has to pick up b,
		// followed again above.
		concern.onRefresh();
		waitUntil(() -> concern.users.size() == 2);
	}
}
