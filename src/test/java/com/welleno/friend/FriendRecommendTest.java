/*
 * Checks the friend-recommendation screen against user/recommendFriends with pages of six. The
 * list must show exactly the server's first page, in order. The first row's follow icon must
 * follow and then unfollow, which both the app's stored user and the server reflect. The change
 * button must show the next page, and another button leads to MainActivity. A second test starts
 * with a rejected token, so no page loads, and checks that the change button leaves the screen
 * open.
 */
package com.welleno.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welleno.AppTestCase;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A tall screen shows all six rows. */
@Config(qualifiers = "w360dp-h1600dp")
public class FriendRecommendTest extends AppTestCase {

	private static List<String> shown(ListView list) {
		// Idles the main looper so pending replies and layout run, then reads names from the rows
		// laid out as children. Children without the name view, such as headers, are skipped.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.expertNameTv);
			if (name != null) names.add(name.getText().toString());
		}
		return names;
	}

	/**
	 * Fetches a page of six straight from the server, starting at start, to compare with the
	 * screen in server order.
	 */
	private static List<String> page(UserInfo me, int start) throws Exception {
		JSONArray rows = JSON.parseObject(call("user/recommendFriends", "userId", "" + me.getId(),
				"token", me.getToken(), "startIndex", "" + start, "pageSize", "6")).getJSONArray("recommends");
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rows.size(); i++) names.add(rows.getJSONObject(i).getString("name"));
		return names;
	}

	private static boolean follows(UserInfo me) throws Exception {
		// True only when the user follows exactly one user, which is the state after a single
		// follow here.
		return JSON.parseObject(call("user/my-friends", "userId", "" + me.getId())).getJSONArray("list").size() == 1;
	}

	@Test
	public void followFromTheListThenNextOnesThenMain() throws Exception {
		// At least eight other users exist, enough for a first page and a second page from index
		// 6.
		for (int i = 21; i <= 28; i++) registerUser("150000000" + i, "pw");
		UserInfo me = storeUser("15000000020", "pw");
		FriendRecommendActivity screen = start(FriendRecommendActivity.class);
		ListView list = screen.listView.getRefreshableView();
		waitUntil(() -> shown(list).size() == 6);
		assertEquals(page(me, 0), shown(list));

		// Skipping the header count reaches the first recommended row. Its icon is tapped twice to
		// follow and then unfollow, and the stored friend count moves 0 → 1 → 0.
		View icon = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.isFriend);
		assertTrue(icon.performClick());
		waitUntil(() -> MyApplication.getInstance().getUser().getFriendsCount() == 1);
		assertTrue(follows(me));
		assertTrue(icon.performClick());
		waitUntil(() -> MyApplication.getInstance().getUser().getFriendsCount() == 0);
		assertFalse(follows(me));

		// The second page is read before the click, so the wait compares against fixed names.
		List<String> next = page(me, 6);
		click(screen, R.id.recommChangeRl);
		waitUntil(() -> shown(list).equals(next));

		click(screen, R.id.toMainBtn);
		follow(MainActivity.class);
	}

	@Test
	public void changeWaitsWhileNoPageCame() throws Exception {
		UserInfo me = newUser("15000000029", "pw");
		// A token the server rejects makes the first load end with the expired-login toast, so no
		// page exists when change is clicked.
		me.setToken("expired");
		MyApplication.getInstance().saveUser(me);
		FriendRecommendActivity screen = start(FriendRecommendActivity.class);
		waitUntil(() -> "登录已失效，请重新登录".equals(lastToast()));
		click(screen, R.id.recommChangeRl);
		assertFalse(screen.isFinishing());
	}
}
