/*
 * Checks that server users appear by profession on the category tab and by name on the search
 * screen, and that tapping a cell opens TaActivity with that user's friendId. The users helper
 * registers thirteen users under one name prefix. That is one more than the twelve cells of a
 * first page, so each test needs a pull-up to see them all. Each test also does a pull-down
 * reload, tapping cells while it runs in one test and checking the emptied grid in the other. Each
 * test uses its own phone and name prefix, and matches cells only by that prefix.
 */
package com.welleno.cosplayapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.welleno.AppTestCase;
import com.welleno.cosplayapp.NewSearchActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.activity.ReleaseTest;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.friends.TaActivity;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UsersTest extends AppTestCase {

	/** Registers 13 users named prefix + n, of profession label 5 (道具); returns their ids. */
	static List<Integer> users(String phones, String prefix) throws Exception {
		// ids keep registration order, so ids.get(k) is the user named prefix + (10 + k). For
		// example, ids.get(1) is the name ending 11 and ids.get(12) the name ending 22.
		List<Integer> ids = new ArrayList<>();
		for (int i = 10; i < 23; i++) {
			UserInfo u = newUser(phones + i, "pw");
			// sex alternates with i % 2: the name ending 10 gets "0" and the one ending 11 gets
			// "1".
			call("user/modify-info", "id", String.valueOf(u.getId()), "token", u.getToken(), "name", prefix + i,
					"sex", String.valueOf(i % 2), "profession", "5", "professionStr", "道具");
			ids.add(u.getId());
		}
		return ids;
	}

	static List<String> names(PullToRefreshGridView grid) {
		// Reads the name of every adapter item by building a fresh view, so the result follows
		// adapter order and includes cells off screen.
		List<String> out = new ArrayList<>();
		GridView inner = grid.getRefreshableView();
		for (int i = 0; i < inner.getCount(); i++) {
			out.add(((TextView) inner.getAdapter().getView(i, null, inner).findViewById(R.id.userNameTv)).getText().toString());
		}
		return out;
	}

	static CategoryFragment category(MainActivity main) {
		// Switches to the category tab and returns its fragment from the activity's fragment
		// manager, or null when none is attached yet.
		click(main, R.id.tab_category);
		pass(10);
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			if (tab instanceof CategoryFragment) return (CategoryFragment) tab;
		}
		return null;
	}

	/** Taps the cell of name; returns the friendId of the profile screen it opens. */
	static int open(PullToRefreshGridView grid, String name) {
		GridView inner = grid.getRefreshableView();
		int at = names(grid).indexOf(name);
		// The tap passes the real cell view and position. performItemClick returns true only when
		// an item click listener ran.
		assertTrue(inner.performItemClick(inner.getAdapter().getView(at, null, inner), at, at));
		Intent next = nextStarted();
		assertEquals(TaActivity.class.getName(), next.getComponent().getClassName());
		return next.getIntExtra("friendId", -1);
	}

	@Test
	public void usersByProfessionPageAndOpenTheirProfile() throws Exception {
		List<Integer> ids = users("136000001", "J19 道具师");
		storeUser("13600000100", "pw");
		MainActivity main = start(MainActivity.class);
		CategoryFragment category = category(main);
		waitUntil(() -> category.viewPager.getAdapter() != null);
		// The adapter has six profession pages, and the helper's profession label must select
		// index 4.
		assertEquals(6, category.viewPager.getAdapter().getCount());
		ReleaseTest.clickText(category.tabStrip, "道具");
		pass(10);
		assertEquals(4, category.viewPager.getCurrentItem());
		UserListFragment page = null;
		// The page is chosen by its profession argument, 5, which is the value the helper stored,
		// not by its position.
		for (Fragment f : category.getChildFragmentManager().getFragments()) {
			if (f.getArguments().getInt("profession") == 5) page = (UserListFragment) f;
		}
		PullToRefreshGridView grid = page.userGrid;
		waitUntil(() -> grid.getRefreshableView().getCount() > 0);
		// Twelve is the first page, so the thirteenth user needs at least one pull-up.
		assertEquals(12, grid.getRefreshableView().getCount());
		List<String> shown = names(grid);
		// Pulls up until the name ending 22 appears, waiting each time for more cells. The limit
		// of five pulls stops the loop if paging never reaches it.
		for (int pulls = 0; !shown.contains("J19 道具师22"); pulls++) {
			int before = shown.size();
			assertTrue(pulls < 5);
			pull(grid, false);
			waitUntil(() -> grid.getRefreshableView().getCount() > before);
			shown = names(grid);
		}
		for (int i = 10; i < 23; i++) assertTrue(shown.contains("J19 道具师" + i));
		View cell = grid.getRefreshableView().getAdapter().getView(shown.indexOf("J19 道具师11"), null, grid.getRefreshableView());
		// The name ending 11 has sex "1", and its setxIm icon must be visible.
		assertEquals(View.VISIBLE, cell.findViewById(R.id.setxIm).getVisibility());
		// a tap on any cell the grid lists while a pull-down reloads it
		grid.getRefreshableView().setSelection(0);
		pass(10);
		pull(grid, true);
		tapEachRow(grid.getRefreshableView());
		waitUntil(() -> names(grid).contains("J19 道具师11"));
		// ids.get(1) belongs to the name ending 11.
		assertEquals((int) ids.get(1), open(grid, "J19 道具师11"));
	}

	@Test
	public void searchUsersByNameFromTheCategoryTab() throws Exception {
		List<Integer> ids = users("136000002", "J20 搜索者");
		storeUser("13600000200", "pw");
		MainActivity main = start(MainActivity.class);
		assertTrue(category(main).getView().findViewById(R.id.icon_category).performClick());
		NewSearchActivity search = follow(NewSearchActivity.class);
		EditText field = (EditText) search.findViewById(R.id.searchEdit);
		PullToRefreshGridView grid = (PullToRefreshGridView) search.findViewById(R.id.searchGrv);
		field.setText("J20 无此人");
		// IME_ACTION_SEARCH runs the search as the keyboard key would. A name that nobody has must
		// show the noFindNothing view.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> search.findViewById(R.id.noFindNothing).getVisibility() == View.VISIBLE);

		field.setText("J20 搜索者");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> grid.getRefreshableView().getCount() == 12);
		// The empty-result view must hide again once results arrive.
		assertEquals(View.GONE, search.findViewById(R.id.noFindNothing).getVisibility());
		pull(grid, false);
		waitUntil(() -> grid.getRefreshableView().getCount() == 13);
		// ids.get(12) is the thirteenth user, whose name ends 22 and who only appears after the
		// pull-up.
		assertEquals((int) ids.get(12), open(grid, "J20 搜索者22"));
		// pulling down empties the grid until the reply refills it
		grid.getRefreshableView().setSelection(0);
		pass(10);
		pull(grid, true);
		assertTrue(names(grid).isEmpty());
		waitUntil(() -> grid.getRefreshableView().getCount() == 13);
	}
}
