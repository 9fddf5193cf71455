/*
 * Tests the three feeds on the main screen's first tab: recruit tasks, trades and posts. It
 * publishes content through the test server's API, then checks row texts, newest-first and heat
 * ordering, pull-down refresh, paging by ten, likes, shares and the filter screen. The static
 * helpers read rows straight from the grid adapters. The tests rely on each list resetting to page
 * one after a re-sort or a resume.
 */
package com.welleno.cosplayapp.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.welleno.AppTestCase;
import com.welleno.cosplayapp.NewScreenActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.activity.ReleaseTest;
import com.welleno.cosplayapp.home.TaskFragment;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedTest extends AppTestCase {

	/**
	 * The toast a feed shows when paging finds nothing more.
	 */
	static final String ALL_LOADED = "已经取出全部数据了~";

	/** A feed page of the main screen's first tab. */
	static <T extends Fragment> T feed(MainActivity main, Class<T> type) {
		// Searches only the TaskFragment tab's child fragments, and returns null when that tab or
		// the wanted page has not been created yet.
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			if (tab instanceof TaskFragment) {
				for (Fragment page : tab.getChildFragmentManager().getFragments()) {
					if (type.isInstance(page)) return type.cast(page);
				}
			}
		}
		return null;
	}

	static View row(PullToRefreshGridView grid, int i) {
		GridView inner = grid.getRefreshableView();
		// Asks the adapter for a fresh view with no recycled one, so rows off screen can be read
		// too. The view reflects the data at call time and is not attached to the grid.
		return inner.getAdapter().getView(i, null, inner);
	}

	static int count(PullToRefreshGridView grid) {
		// The adapter count, which includes rows that are not laid out.
		return grid.getRefreshableView().getCount();
	}

	/** Leaves the main screen and comes back: the feed shows its first page again, same order, nothing twice. */
	static void leaveAndReturn(ActivityController<MainActivity> main, PullToRefreshGridView grid, List<String> rows) throws Exception {
		// Pausing and resuming the main screen makes the feed reload from its first page. Waiting
		// for the count to differ from the full list makes sure the reload has landed; the first
		// ten rows must then repeat in the same order.
		main.pause().resume();
		waitUntil(() -> count(grid) != rows.size());
		assertEquals(rows.subList(0, 10), shown(grid));
	}

	/** The texts of the rows shown, as a user reads them. */
	static List<String> shown(PullToRefreshGridView grid) {
		List<String> out = new ArrayList<>();
		ListAdapter adapter = grid.getRefreshableView().getAdapter();
		// A grid with no adapter yet gives an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = row(grid, i);
			// Rows with the simplela view visible show their title in titletv2, and the rest in
			// titletv.
			out.add(text(row, row.findViewById(R.id.simplela).getVisibility() == View.VISIBLE ? R.id.titletv2 : R.id.titletv));
		}
		return out;
	}

	/** Pulls up until the feed says all is loaded; returns the rows then shown. */
	static List<String> loadAll(PullToRefreshGridView grid) throws Exception {
		// Each pass pulls up once and waits until rows are added or the end toast appears. A toast
		// left over from earlier would end the loop at once, which is why the tests reset toasts
		// before loading again. At most 30 pulls are made.
		for (int i = 0; i < 30 && !ALL_LOADED.equals(lastToast()); i++) {
			int before = count(grid);
			pull(grid, false);
			waitUntil(() -> count(grid) > before || ALL_LOADED.equals(lastToast()));
		}
		// Fails if 30 pulls did not reach the end.
		assertEquals(ALL_LOADED, lastToast());
		return shown(grid);
	}

	static String publish(UserInfo user, String kind, String content, String... more) throws Exception {
		// The request always starts with userId, token and content, followed by any extra
		// key/value pairs. For example, one extra pair gives 8 entries.
		String[] params = new String[6 + more.length];
		String[] base = { "userId", String.valueOf(user.getId()), "token", user.getToken(), "content", content };
		System.arraycopy(base, 0, params, 0, 6);
		System.arraycopy(more, 0, params, 6, more.length);
		// Posts to, for example, task/release and returns the response body, which the tests parse
		// for the new item's id.
		return call(kind + "/release", params);
	}

	@Test
	public void recruitFeedSortsRefreshesAndPages() throws Exception {
		UserInfo me = storeUser("13600000001", "pw");
		for (int i = 0; i < 11; i++) {
			// Eleven tasks make one more than a page, so the first page shows items 10 down to 1,
			// newest first, and item 0 only after paging.
			publish(me, "task", "J14 招募 " + i, "area", "广东 广州", "startAmount", "100", "endAmount", "200", "lable", "1");
		}
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		RecruitFragment recruit = feed(main.get(), RecruitFragment.class);
		PullToRefreshGridView grid = recruit.listView;
		waitUntil(() -> count(grid) > 0);
		List<String> rows = shown(grid);
		assertEquals(10, rows.size());
		assertEquals("J14 招募 10", rows.get(0));
		assertFalse(rows.contains("J14 招募 0"));
		View first = row(grid, 0);
		// Recruit rows show area and price range together; label 1 shows as Coser.
		assertEquals("广东 广州 ￥100-200", text(first, R.id.moneyaddrtv2));
		assertEquals("Coser", text(first, R.id.labeltv2));
		assertEquals("报名 0", text(first, R.id.applyNumtv));
		assertEquals(me.getName(), text(first, R.id.name));

		// Published after the feed loaded, so it appears only once the pull-down refresh below
		// runs.
		publish(me, "task", "J14 招募 11");
		pull(grid, true);
		waitUntil(() -> "J14 招募 11".equals(shown(grid).get(0)));

		rows = loadAll(grid);
		assertTrue(rows.indexOf("J14 招募 10") < rows.indexOf("J14 招募 3"));
		assertTrue(rows.contains("J14 招募 0"));

		UserInfo fan = newUser("13600000002", "pw");
		// A second user likes task 3; referType 3 marks a task, as the share link below also
		// shows.
		call("praise/add", "userId", String.valueOf(fan.getId()), "token", fan.getToken(), "referType", "3",
				"referId", String.valueOf(recruit.tasks.get(rows.indexOf("J14 招募 3")).getId()));
		// Clears the end toast from the last loadAll, so the next loadAll does not stop at once.
		ShadowToast.reset();
		recruit.getView().findViewById(R.id.hotorder).performClick();
		tapEachRow(grid.getRefreshableView());
		// Switching to heat order reloads a single page of ten.
		waitUntil(() -> count(grid) == 10);
		rows = loadAll(grid);
		// The one liked task now sorts ahead of the newest one.
		assertTrue(rows.indexOf("J14 招募 3") < rows.indexOf("J14 招募 10"));
		leaveAndReturn(main, grid, rows);
	}

	/**
	 * Pages are 0 recruit, 1 trades and 2 posts; the switch is checked after 10 ms have passed.
	 */
	static void showPage(MainActivity main, int page) {
		((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(page);
		pass(10);
	}

	@Test
	public void tradeFeedShowsStatesAndSortsByHeat() throws Exception {
		UserInfo me = storeUser("13600000003", "pw");
		for (int i = 0; i < 11; i++) {
			String id = JSON.parseObject(publish(me, "trade", "J15 交易 " + i, "startAmount", "5", "endAmount", "9", "lable", "8"))
					.getString("id");
			// Item 0 is marked sold, so its row must read as sold.
			if (i == 0) call("trade/finish", "userId", String.valueOf(me.getId()), "token", me.getToken(), "id", id);
			if (i == 2) {
				UserInfo fan = newUser("13600000004", "pw");
				// Item 2 gets the only like, with referType 5 for a trade, which makes it first in
				// heat order.
				call("praise/add", "userId", String.valueOf(fan.getId()), "token", fan.getToken(), "referType", "5", "referId", id);
			}
		}
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		showPage(main.get(), 1);
		TradeFragment trade = feed(main.get(), TradeFragment.class);
		PullToRefreshGridView grid = trade.gridView;
		waitUntil(() -> count(grid) > 0);
		assertEquals(10, shown(grid).size());
		View first = row(grid, 0);
		assertEquals("J15 交易 10", text(first, R.id.titletv2));
		assertEquals("出售中", text(first, R.id.applyNumtv));
		// Trade rows show only the price range, with no area, and label 8 reads as wig.
		assertEquals("￥5-9", text(first, R.id.moneyaddrtv2));
		assertEquals("假发", text(first, R.id.labeltv2));

		List<String> rows = loadAll(grid);
		assertEquals("已出售", text(row(grid, rows.indexOf("J15 交易 0")), R.id.applyNumtv));
		// In the default order the newest item comes before the liked one.
		assertTrue(rows.indexOf("J15 交易 10") < rows.indexOf("J15 交易 2"));

		ShadowToast.reset();
		trade.getView().findViewById(R.id.hotorder).performClick();
		tapEachRow(grid.getRefreshableView());
		waitUntil(() -> count(grid) == 10);
		rows = loadAll(grid);
		assertTrue(rows.indexOf("J15 交易 2") < rows.indexOf("J15 交易 10"));
		leaveAndReturn(main, grid, rows);
	}

	@Test
	public void postFeedRefreshesAndPages() throws Exception {
		UserInfo me = storeUser("13600000005", "pw");
		for (int i = 0; i < 11; i++) {
			publish(me, "message", "J16 动态 " + i);
		}
		MainActivity main = start(MainActivity.class);
		showPage(main, 2);
		DynamicFragment posts = feed(main, DynamicFragment.class);
		PullToRefreshGridView grid = posts.listView;
		waitUntil(() -> count(grid) > 0);
		assertEquals(10, shown(grid).size());
		View first = row(grid, 0);
		// Post rows hide the apply count used by tasks and trades.
		assertEquals(View.GONE, first.findViewById(R.id.applyNumtv).getVisibility());
		assertEquals(me.getName(), text(first, R.id.name));

		publish(me, "message", "J16 动态 11");
		pull(grid, true);
		waitUntil(() -> "J16 动态 11".equals(shown(grid).get(0)));
		assertTrue(loadAll(grid).contains("J16 动态 0"));
	}

	static int heart(View row) {
		// Reads which drawable resource was last set on the heart image, so liked and unliked
		// icons can be told apart.
		return shadowOf(((ImageView) row.findViewById(R.id.praiseImg)).getDrawable()).getCreatedFromResId();
	}

	/** Taps the heart of my row and waits until its count reads count. */
	static View like(PullToRefreshGridView grid, String mine, String count) throws Exception {
		// The index is read once, so the row's position must stay the same until the count
		// updates.
		int at = shown(grid).indexOf(mine);
		// performClick returns true only if the heart area has a click listener.
		assertTrue(row(grid, at).findViewById(R.id.praiseRe).performClick());
		waitUntil(() -> count.equals(text(row(grid, at), R.id.praisetv)));
		// A fresh view is built so the caller sees the updated icon.
		return row(grid, at);
	}

	@Test
	public void likeAndUnlikeFromFeedRows() throws Exception {
		UserInfo me = storeUser("13600000006", "pw");
		publish(me, "task", "J17 招募 点赞");
		publish(me, "trade", "J17 交易 点赞");
		publish(me, "message", "J17 动态 点赞");
		MainActivity main = start(MainActivity.class);
		PullToRefreshGridView grid = feed(main, RecruitFragment.class).listView;
		waitUntil(() -> count(grid) > 0);
		View row = like(grid, "J17 招募 点赞", "1");
		// The filled heart marks a liked item, and the plain heart an unliked one.
		assertEquals(R.drawable.index_zan_icon2_17, heart(row));
		String mine = "userId=" + me.getId();
		// The server's list for this user reports the like, so it was stored and not just drawn.
		assertTrue(call("task/list?" + mine).contains("\"isPraise\":1"));
		// Tapping again unlikes, bringing the count back to 0 with its own toast.
		row = like(grid, "J17 招募 点赞", "0");
		assertEquals("取消点赞成功！", lastToast());
		assertEquals(R.drawable.index_zan_icon_17, heart(row));
		assertFalse(call("task/list?" + mine).contains("\"isPraise\":1"));

		showPage(main, 1);
		PullToRefreshGridView trades = feed(main, TradeFragment.class).gridView;
		waitUntil(() -> count(trades) > 0);
		like(trades, "J17 交易 点赞", "1");
		assertEquals("点赞成功！", lastToast());

		showPage(main, 2);
		PullToRefreshGridView posts = feed(main, DynamicFragment.class).listView;
		waitUntil(() -> count(posts) > 0);
		assertEquals(R.drawable.index_zan_icon2_17, heart(like(posts, "J17 动态 点赞", "1")));
		assertTrue(call("message/list?" + mine).contains("\"isPraise\":1"));
	}

	@Test
	public void shareFromFeedRows() throws Exception {
		UserInfo me = storeUser("13600000007", "pw");
		// The pic field is a comma-separated list; the share uses its first picture.
		String task = JSON.parseObject(publish(me, "task", "J63 分享招募", "pic", "j63/a.jpg,j63/b.jpg")).getString("id");
		String post = JSON.parseObject(publish(me, "message", "J63 分享动态")).getString("id");
		MainActivity main = start(MainActivity.class);
		PullToRefreshGridView grid = feed(main, RecruitFragment.class).listView;
		waitUntil(() -> count(grid) > 0);
		assertTrue(row(grid, shown(grid).indexOf("J63 分享招募")).findViewById(R.id.transInfo).performClick());
		OnekeyShare sent = OnekeyShare.getLastShare();
		// Share links point to the comment page. referType is 3 for a task and 1 for a post,
		// followed by the item id.
		String link = server() + "/go/comment?userId=" + me.getId() + "&referType=";
		assertEquals(me.getName() + "-超能Lu分享", sent.getTitle());
		assertEquals("J63 分享招募", sent.getText());
		assertEquals(server() + "/img/j63/a.jpg", sent.getImageUrl());
		assertEquals(link + "3&referId=" + task, sent.getUrl());

		showPage(main, 2);
		PullToRefreshGridView posts = feed(main, DynamicFragment.class).listView;
		waitUntil(() -> count(posts) > 0);
		assertTrue(row(posts, shown(posts).indexOf("J63 分享动态")).findViewById(R.id.transInfo).performClick());
		sent = OnekeyShare.getLastShare();
		assertEquals("J63 分享动态", sent.getText());
		// A post with no picture shares a fixed logo image and puts its link in the title URL.
		assertEquals("http://img.appimages.example/logo.png", sent.getImageUrl());
		assertEquals(link + "1&referId=" + post, sent.getTitleUrl());
	}

	/** Taps the filter entry of the recruit feed; the main screen pauses while the filter screen is up. */
	static NewScreenActivity openFilter(ActivityController<MainActivity> main, Fragment feed) throws Exception {
		// The click must be handled by the feed, or the assertion fails.
		assertTrue(feed.getView().findViewById(R.id.recruitScreenRl).performClick());
		// The controller does not pause the main screen by itself when another activity opens, so
		// the test pauses it to match a real switch.
		main.pause();
		NewScreenActivity screen = follow(NewScreenActivity.class);
		// Waits for all six label cells, which load after the screen opens.
		waitUntil(() -> ((GridView) screen.findViewById(R.id.relase_grv)).getChildCount() == 6);
		return screen;
	}

	/**
	 * Matches a label by its text among the cells laid out, and returns null when none matches.
	 */
	static CheckBox label(NewScreenActivity screen, String name) {
		GridView labels = (GridView) screen.findViewById(R.id.relase_grv);
		for (int i = 0; i < labels.getChildCount(); i++) {
			CheckBox box = (CheckBox) labels.getChildAt(i).findViewById(R.id.screen_item_check);
			if (name.equals(box.getText().toString())) return box;
		}
		return null;
	}

	static void submit(ActivityController<MainActivity> main, NewScreenActivity screen) {
		click(screen, R.id.submitBtn);
		assertTrue(screen.isFinishing());
		// Resuming the main screen is what makes the feed reload with the new filter.
		main.resume();
	}

	@Test
	public void filterRoundTripThroughTheFilterScreen() throws Exception {
		UserInfo me = storeUser("13600000008", "pw");
		String city = "浙江 宁波 江北区";
		// The five tasks differ from the matching one in one way each: label, city, price, or
		// being finished.
		publish(me, "task", "J18 命中的招募", "lable", "2", "area", city, "startAmount", "120", "endAmount", "150");
		publish(me, "task", "J18 别的标签", "lable", "3", "area", city, "startAmount", "120", "endAmount", "150");
		publish(me, "task", "J18 别的城市", "lable", "2", "area", "广东 广州 天河区", "startAmount", "120", "endAmount", "150");
		publish(me, "task", "J18 太贵的招募", "lable", "2", "area", city, "startAmount", "900", "endAmount", "990");
		String done = JSON.parseObject(publish(me, "task", "J18 已完成招募", "lable", "2", "area", city, "startAmount", "120",
				"endAmount", "150")).getString("id");
		call("task/finish", "userId", String.valueOf(me.getId()), "token", me.getToken(), "id", done);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		RecruitFragment recruit = feed(main.get(), RecruitFragment.class);
		PullToRefreshGridView grid = recruit.listView;
		waitUntil(() -> count(grid) > 0);

		NewScreenActivity screen = openFilter(main, recruit);
		label(screen, "摄影").performClick();
		// This selects in-progress only, which hides finished tasks.
		click(screen, R.id.isUnderway);
		type(screen, R.id.minText, "300");
		// A minimum above the maximum is refused and the screen stays open.
		type(screen, R.id.maxText, "50");
		click(screen, R.id.submitBtn);
		assertEquals("最低价格不能高于最高价格~", lastToast());
		assertFalse(screen.isFinishing());
		// A range no task falls in shows the empty view once the feed reloads.
		type(screen, R.id.minText, "987650");
		type(screen, R.id.maxText, "987659");
		submit(main, screen);
		View empty = recruit.getView().findViewById(R.id.noFindNothing);
		waitUntil(() -> empty.getVisibility() == View.VISIBLE);

		screen = openFilter(main, recruit);
		// Reopening shows the last submitted label, minimum and state again.
		assertTrue(label(screen, "摄影").isChecked());
		assertEquals("987650", text(screen.getWindow().getDecorView(), R.id.minText));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.isUnderwayIm).getVisibility());
		type(screen, R.id.minText, "100");
		type(screen, R.id.maxText, "200");
		click(screen, R.id.chooseCityRl);
		// Saving the city dialog without moving the wheels picks the same city as the published
		// tasks.
		ReleaseTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存");
		assertEquals(city, text(screen.getWindow().getDecorView(), R.id.chooseCityTv));
		submit(main, screen);
		waitUntil(() -> empty.getVisibility() == View.GONE && count(grid) > 0);
		List<String> rows = shown(grid);
		assertTrue(rows.contains("J18 命中的招募"));
		// Each non-matching task fails exactly one criterion and must be absent.
		for (String other : new String[] { "J18 别的标签", "J18 别的城市", "J18 太贵的招募", "J18 已完成招募" }) {
			assertFalse(other, rows.contains(other));
		}

		screen = openFilter(main, recruit);
		click(screen, R.id.reset);
		pass(10);
		assertFalse(label(screen, "摄影").isChecked());
		assertEquals("选择城市", text(screen.getWindow().getDecorView(), R.id.chooseCityTv));
		// Reset clears the label and city, puts the maximum back to 10000 and highlights the all
		// state.
		assertEquals("10000", text(screen.getWindow().getDecorView(), R.id.maxText));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.findAllIm).getVisibility());
		submit(main, screen);
		waitUntil(() -> shown(grid).contains("J18 别的城市"));
		assertTrue(shown(grid).containsAll(Arrays.asList("J18 命中的招募", "J18 别的标签", "J18 太贵的招募", "J18 已完成招募")));

		// after a reset the state is "all", as highlighted, also with a label ticked
		screen = openFilter(main, recruit);
		click(screen, R.id.reset);
		pass(10);
		label(screen, "摄影").performClick();
		submit(main, screen);
		// After a reset with a label ticked, only the label filters: the finished task is still
		// shown.
		waitUntil(() -> !shown(grid).contains("J18 别的标签"));
		assertTrue(shown(grid).containsAll(Arrays.asList("J18 命中的招募", "J18 已完成招募")));
	}

	@Test
	public void olderFilterKeepsACheckedLabelWhenItsGridRebinds() throws Exception {
		// An older filter screen with its own grid and result intent.
		com.welleno.task.ScreenActivity screen = start(com.welleno.task.ScreenActivity.class);
		GridView grid = (GridView) screen.findViewById(R.id.screen_gv);
		waitUntil(() -> grid.getChildCount() == 6);
		// Cell 1 is ticked before the grid rebuilds its cells, and must still be ticked
		// afterwards.
		grid.getChildAt(1).findViewById(R.id.screen_item_check).performClick();
		((android.widget.BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
		pass(10);
		CheckBox box = (CheckBox) grid.getChildAt(1).findViewById(R.id.screen_item_check);
		assertTrue(box.isChecked());
		box.performClick();
		click(screen, R.id.toScreenBtn);
		// With the label unticked again, the result's profess extra is the empty string.
		assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("profess"));
	}

	@Test
	public void tradeFilterStartsWithoutAmountsAndStaysAfterLeaving() throws Exception {
		UserInfo me = storeUser("13600000009", "pw");
		publish(me, "trade", "J18 交易假发", "lable", "8", "startAmount", "55", "endAmount", "55");
		publish(me, "trade", "J18 交易道具", "lable", "9");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		showPage(main.get(), 1);
		TradeFragment trade = feed(main.get(), TradeFragment.class);
		waitUntil(() -> shown(trade.gridView).contains("J18 交易道具"));
		NewScreenActivity screen = openFilter(main, trade);
		// The trade filter starts with an empty minimum, unlike the recruit filter's defaults.
		assertEquals("", text(screen.getWindow().getDecorView(), R.id.minText));
		label(screen, "假发").performClick();
		submit(main, screen);
		waitUntil(() -> !shown(trade.gridView).contains("J18 交易道具"));
		assertTrue(shown(trade.gridView).contains("J18 交易假发"));

		screen = openFilter(main, trade);
		type(screen, R.id.minText, "50");
		type(screen, R.id.maxText, "60");
		// Both trades are published while the filter screen is open, so they appear only in the
		// reload that follows submit.
		publish(me, "trade", "J18 便宜假发", "lable", "8", "startAmount", "1", "endAmount", "2");
		publish(me, "trade", "J18 又一个假发", "lable", "8", "startAmount", "58", "endAmount", "59");
		submit(main, screen);
		waitUntil(() -> shown(trade.gridView).contains("J18 又一个假发"));
		// The cheap wig falls below 50, outside the range, so it stays hidden.
		assertFalse(shown(trade.gridView).contains("J18 便宜假发"));
		publish(me, "trade", "J18 第三个假发", "lable", "8", "startAmount", "56", "endAmount", "57");
		// Leaving and returning reloads the feed and keeps the filter: the new in-range wig
		// appears and the cheap one stays hidden.
		main.pause().resume();
		waitUntil(() -> shown(trade.gridView).contains("J18 第三个假发"));
		assertFalse(shown(trade.gridView).contains("J18 便宜假发"));
	}
}
