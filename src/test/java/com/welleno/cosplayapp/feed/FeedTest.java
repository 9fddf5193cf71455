package com.welleno.cosplayapp.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welleno.AppTestCase;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.home.TaskFragment;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedTest extends AppTestCase {

	static final String ALL_LOADED = "已经取出全部数据了~";

	/** A feed page of the main screen's first tab. */
	static <T extends Fragment> T feed(MainActivity main, Class<T> type) {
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
		return inner.getAdapter().getView(i, null, inner);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static int count(PullToRefreshGridView grid) {
		return grid.getRefreshableView().getCount();
	}

	/** The texts of the rows shown, as a user reads them. */
	static List<String> shown(PullToRefreshGridView grid) {
		List<String> out = new ArrayList<>();
		ListAdapter adapter = grid.getRefreshableView().getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = row(grid, i);
			out.add(text(row, row.findViewById(R.id.simplela).getVisibility() == View.VISIBLE ? R.id.titletv2 : R.id.titletv));
		}
		return out;
	}

	/** Pulls up until the feed says all is loaded; returns the rows then shown. */
	static List<String> loadAll(PullToRefreshGridView grid) throws Exception {
		for (int i = 0; i < 30 && !ALL_LOADED.equals(lastToast()); i++) {
			int before = count(grid);
			pull(grid, false);
			waitUntil(() -> count(grid) > before || ALL_LOADED.equals(lastToast()));
		}
		assertEquals(ALL_LOADED, lastToast());
		return shown(grid);
	}

	static String publish(UserInfo user, String kind, String content, String... more) throws Exception {
		String[] params = new String[6 + more.length];
		String[] base = { "userId", String.valueOf(user.getId()), "token", user.getToken(), "content", content };
		System.arraycopy(base, 0, params, 0, 6);
		System.arraycopy(more, 0, params, 6, more.length);
		return call(kind + "/release", params);
	}

	@Test
	public void recruitFeedSortsRefreshesAndPages() throws Exception {
		UserInfo me = storeUser("13600000001", "pw");
		for (int i = 0; i < 11; i++) {
			publish(me, "task", "J14 招募 " + i, "area", "广东 广州", "startAmount", "100", "endAmount", "200", "lable", "1");
		}
		MainActivity main = start(MainActivity.class);
		RecruitFragment recruit = feed(main, RecruitFragment.class);
		PullToRefreshGridView grid = recruit.listView;
		waitUntil(() -> count(grid) > 0);
		List<String> rows = shown(grid);
		assertEquals(10, rows.size());
		assertEquals("J14 招募 10", rows.get(0));
		assertFalse(rows.contains("J14 招募 0"));
		View first = row(grid, 0);
		assertEquals("广东 广州 ￥100-200", text(first, R.id.moneyaddrtv2));
		assertEquals("Coser", text(first, R.id.labeltv2));
		assertEquals("报名 0", text(first, R.id.applyNumtv));
		assertEquals(me.getName(), text(first, R.id.name));

		publish(me, "task", "J14 招募 11");
		pull(grid, true);
		waitUntil(() -> "J14 招募 11".equals(shown(grid).get(0)));

		rows = loadAll(grid);
		assertTrue(rows.indexOf("J14 招募 10") < rows.indexOf("J14 招募 3"));
		assertTrue(rows.contains("J14 招募 0"));

		UserInfo fan = JSON.parseObject(registerUser("13600000002", "pw")).getObject("user", UserInfo.class);
		call("praise/add", "userId", String.valueOf(fan.getId()), "token", fan.getToken(), "referType", "3",
				"referId", String.valueOf(recruit.tasks.get(rows.indexOf("J14 招募 3")).getId()));
		ShadowToast.reset();
		recruit.getView().findViewById(R.id.hotorder).performClick();
		waitUntil(() -> count(grid) == 10);
		rows = loadAll(grid);
		assertTrue(rows.indexOf("J14 招募 3") < rows.indexOf("J14 招募 10"));
	}

	static void showPage(MainActivity main, int page) {
		((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(page);
		pass(10);
	}

	static UserInfo otherUser(String phone) throws Exception {
		return JSON.parseObject(registerUser(phone, "pw")).getObject("user", UserInfo.class);
	}

	@Test
	public void tradeFeedShowsStatesAndSortsByHeat() throws Exception {
		UserInfo me = storeUser("13600000003", "pw");
		for (int i = 0; i < 11; i++) {
			String id = JSON.parseObject(publish(me, "trade", "J15 交易 " + i, "startAmount", "5", "endAmount", "9", "lable", "8"))
					.getString("id");
			if (i == 0) call("trade/finish", "userId", String.valueOf(me.getId()), "token", me.getToken(), "id", id);
			if (i == 2) {
				UserInfo fan = otherUser("13600000004");
				call("praise/add", "userId", String.valueOf(fan.getId()), "token", fan.getToken(), "referType", "5", "referId", id);
			}
		}
		MainActivity main = start(MainActivity.class);
		showPage(main, 1);
		TradeFragment trade = feed(main, TradeFragment.class);
		PullToRefreshGridView grid = trade.gridView;
		waitUntil(() -> count(grid) > 0);
		assertEquals(10, shown(grid).size());
		View first = row(grid, 0);
		assertEquals("J15 交易 10", text(first, R.id.titletv2));
		assertEquals("出售中", text(first, R.id.applyNumtv));
		assertEquals("￥5-9", text(first, R.id.moneyaddrtv2));
		assertEquals("假发", text(first, R.id.labeltv2));

		List<String> rows = loadAll(grid);
		assertEquals("已出售", text(row(grid, rows.indexOf("J15 交易 0")), R.id.applyNumtv));
		assertTrue(rows.indexOf("J15 交易 10") < rows.indexOf("J15 交易 2"));

		ShadowToast.reset();
		trade.getView().findViewById(R.id.hotorder).performClick();
		waitUntil(() -> count(grid) == 10);
		rows = loadAll(grid);
		assertTrue(rows.indexOf("J15 交易 2") < rows.indexOf("J15 交易 10"));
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
		assertEquals(View.GONE, first.findViewById(R.id.applyNumtv).getVisibility());
		assertEquals(me.getName(), text(first, R.id.name));

		publish(me, "message", "J16 动态 11");
		pull(grid, true);
		waitUntil(() -> "J16 动态 11".equals(shown(grid).get(0)));
		assertTrue(loadAll(grid).contains("J16 动态 0"));
	}
}
