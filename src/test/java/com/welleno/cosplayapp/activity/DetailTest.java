package com.welleno.cosplayapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.AppTestCase;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.SendMessageActivity;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.feed.DynamicFragment;
import com.welleno.cosplayapp.feed.RecruitFragment;
import com.welleno.cosplayapp.feed.TradeFragment;
import com.welleno.cosplayapp.home.TaskFragment;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.friends.TaActivity;
import com.welleno.photoview.PhotoView;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;
import com.welleno.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import uk.co.senab.photoview.ImagePagerActivity;

public class DetailTest extends AppTestCase {

	private static final String[] KINDS = {"task", "trade", "message"};
	private static final Class<?>[] FEEDS = {RecruitFragment.class, TradeFragment.class, DynamicFragment.class};
	private static int nextPhone = 1000;
	private ActivityController<DetailActivity> screen;

	/** A new user on the server; stored as the app's user when signedIn. */
	static UserInfo user(boolean signedIn) throws Exception {
		String phone = String.format("1370000%04d", nextPhone++);
		return signedIn ? storeUser(phone, "pw")
				: JSON.parseObject(registerUser(phone, "pw")).getObject("user", UserInfo.class);
	}

	static String as(UserInfo u, String path, String... params) throws Exception {
		String[] all = new String[params.length + 4];
		System.arraycopy(params, 0, all, 4, params.length);
		all[0] = "userId";
		all[1] = "" + u.getId();
		all[2] = "token";
		all[3] = u.getToken();
		return call(path, all);
	}

	/** Publishes a task (page 0), trade (1) or post (2) through the server; returns its id. */
	static int publish(UserInfo owner, int page, String content, String pic) throws Exception {
		return JSON.parseObject(as(owner, KINDS[page] + "/release", "content", content, "pic", pic,
				"area", "上海 黄浦", "startAmount", "100", "endAmount", "200", "lable", "1,2")).getIntValue("id");
	}

	static void comment(UserInfo u, int type, int id, String text) throws Exception {
		as(u, "comment/add", "referType", "" + type, "referId", "" + id, "content", text);
	}

	/** Main screen, feed page (0 recruit, 1 trade, 2 post), tap on the item's row; runs before the tap. */
	DetailActivity openFromFeed(int page, int itemId, Runnable before) throws Exception {
		MainActivity main = start(MainActivity.class);
		((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(page);
		pass(10);
		Fragment feed = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
			if (FEEDS[page].isInstance(f)) feed = f;
		}
		AdapterView<?> grid = ((PullToRefreshGridView) feed.getView().findViewById(R.id.indexlv)).getRefreshableView();
		int[] at = {-1};
		waitUntil(() -> {
			for (int i = 0; i < grid.getCount(); i++) {
				if (((JSONObject) JSON.toJSON(grid.getItemAtPosition(i))).getIntValue("id") == itemId) at[0] = i;
			}
			return at[0] >= 0;
		});
		if (before != null) before.run();
		grid.performItemClick(null, at[0], at[0]);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		screen = Robolectric.buildActivity(DetailActivity.class, intent).setup();
		return screen.get();
	}

	/** Opens the item from its feed and waits for its detail and comments. */
	DetailActivity open(int page, int itemId) throws Exception {
		DetailActivity d = openFromFeed(page, itemId, null);
		waitUntil(() -> d.titleTv.length() > 0 && !d.guestMenu[0].isEmpty());
		return d;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String header(DetailActivity d, int id) {
		return text(d.titleTv.getRootView(), id);
	}

	static ListView list(DetailActivity d) {
		return d.commentList.getRefreshableView();
	}

	static Object shown(DetailActivity d) {
		return ((HeaderViewListAdapter) list(d).getAdapter()).getWrappedAdapter();
	}

	/** The row view of list position i (rows start after the two headers). */
	static View row(ListView l, int i) {
		return l.getAdapter().getView(i, null, l);
	}

	/** Drags a pull-to-refresh view down (refresh) or up (more). */
	static void pull(View v, boolean down) {
		long t = SystemClock.uptimeMillis();
		float y = 300, d = down ? 1 : -1;
		float[] ys = {y, y + 40 * d, y + 400 * d, y + 400 * d};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
		}
	}

	static List<TextView> texts(View v, List<TextView> out) {
		if (v instanceof TextView) out.add((TextView) v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}

	/** Taps entry n (from 1) of the dialog shown last: an action sheet's rows, or a dialog's buttons. */
	static void tapDialog(int n) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<TextView> rows = texts(dialog.getWindow().getDecorView(), new ArrayList<TextView>());
		List<TextView> tappable = new ArrayList<TextView>();
		for (TextView r : rows) {
			if (r.hasOnClickListeners() && r.getVisibility() == View.VISIBLE) tappable.add(r);
		}
		assertTrue(tappable.get(n - 1).performClick());
	}

	static List<AdapterView<?>> grids(View v, List<AdapterView<?>> out) {
		if (v instanceof AdapterView) out.add((AdapterView<?>) v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) grids(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}

	/** Sends a comment from SendMessageActivity and comes back to the detail, which reloads. */
	void send(SendMessageActivity send, String text) throws Exception {
		type(send, R.id.contentEdit, text);
		click(send, R.id.sendbtn);
		waitUntil(send::isFinishing);
		assertEquals("评论成功", lastToast());
		screen.pause().resume();
	}

	@Test
	public void readsATaskATradeAndAPostAndADeletedOneCloses() throws Exception {
		UserInfo owner = user(false);
		int task = publish(owner, 0, "找一位摄影师拍外景", "upload/a.jpg,upload/b.jpg");
		int trade = publish(owner, 1, "出一套全新的服装", "");
		int post = publish(owner, 2, "今天的漫展真热闹", "upload/c.jpg");
		user(true);
		DetailActivity d = open(0, task);
		assertEquals("找一位摄影师拍外景", d.titleTv.getText().toString());
		assertEquals(owner.getName(), header(d, R.id.name));
		assertEquals("上海 黄浦100-200", header(d, R.id.areamoneytv));
		assertEquals("Coser,摄影", header(d, R.id.labeltv));
		assertEquals("0", d.signNum.getText().toString());
		assertEquals(2, ((AdapterView<?>) d.titleTv.getRootView().findViewById(R.id.photoGd)).getCount());
		assertEquals(View.GONE, d.titleTv.getRootView().findViewById(R.id.vipimg).getVisibility());

		d = open(1, trade);
		assertEquals("出一套全新的服装", d.titleTv.getText().toString());
		assertEquals(View.GONE, d.titleTv.getRootView().findViewById(R.id.signRe).getVisibility());
		d = open(2, post);
		assertEquals("今天的漫展真热闹", d.titleTv.getText().toString());
		assertEquals(View.GONE, d.titleTv.getRootView().findViewById(R.id.areamoneyla).getVisibility());

		int gone = publish(owner, 2, "马上就删", "");
		DetailActivity closed = openFromFeed(2, gone, () -> {
			try {
				as(owner, "message/delete", "id", "" + gone);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		waitUntil(closed::isFinishing);
		assertEquals("该帖子已被删除~", lastToast());
	}

	@Test
	public void commentsPageWhileLikersAndApplicantsShowTheirRows() throws Exception {
		UserInfo owner = user(false), fan = user(false);
		int task = publish(owner, 0, "招募一位后期修图", "");
		for (int i = 1; i <= 12; i++) comment(fan, 3, task, "第" + i + "条");
		as(fan, "taskApply/apply", "taskId", "" + task);
		user(true);
		DetailActivity d = open(0, task);
		assertEquals("12", d.replyNum.getText().toString());
		assertEquals(10, d.comments.size());
		assertEquals("第12条", text(row(list(d), 2), R.id.content));
		list(d).setSelection(list(d).getCount() - 1);
		pass(100);
		pull(d.commentList, false);
		waitUntil(() -> d.comments.size() == 12);
		assertEquals("第1条", d.comments.get(11).getContent());
		assertEquals("已经取出全部数据了~", lastToast());

		d.titleTv.getRootView().findViewById(R.id.priseRe).performClick();
		waitUntil(() -> shown(d) == d.praiseAdapter);
		assertEquals(View.VISIBLE, row(list(d), 2).findViewById(R.id.nullDataTv).getVisibility());
		d.titleTv.getRootView().findViewById(R.id.signRe).performClick();
		waitUntil(() -> shown(d) == d.applyAdapter);
		assertEquals(fan.getName(), text(row(list(d), 2), R.id.name));
		assertEquals("1", d.signNum.getText().toString());
	}

	@Test
	public void likeAndUnlikeFlipTheButtonAndTheLikers() throws Exception {
		int post = publish(user(false), 2, "晒一张返图", "");
		UserInfo me = user(true);
		DetailActivity d = open(2, post);
		d.titleTv.getRootView().findViewById(R.id.priseRe).performClick();
		waitUntil(() -> shown(d) == d.praiseAdapter);
		// the like-or-unlike choice reads a blank label (WIRING §6): the detail's own reload leaves it blank
		if (d.praiseBtn.length() > 0) {
			pull(d.commentList, true);
			waitUntil(() -> d.praiseBtn.length() == 0);
		}
		d.praiseBtn.performClick();
		waitUntil(() -> d.praises.size() == 1);
		assertEquals("点赞成功！", lastToast());
		assertEquals("  取消点赞", d.praiseBtn.getText().toString());
		assertEquals(me.getName(), text(row(list(d), 2), R.id.name));
		assertEquals("1", d.priseNum.getText().toString());

		d.praiseBtn.performClick();
		waitUntil(() -> d.praises.isEmpty());
		assertEquals("取消点赞！", lastToast());
		assertEquals("  点赞", d.praiseBtn.getText().toString());
		assertEquals("0", d.priseNum.getText().toString());
	}

	@Test
	public void applyingToATaskMarksTheButtonAndListsMe() throws Exception {
		int task = publish(user(false), 0, "求一位妆娘周末跟妆", "");
		UserInfo me = user(true);
		DetailActivity d = open(0, task);
		assertEquals("  报名", d.applyBtn.getText().toString());
		d.applyBtn.performClick();
		waitUntil(() -> d.applies.size() == 1);
		assertEquals(" 已报名", d.applyBtn.getText().toString());
		assertEquals("1", d.signNum.getText().toString());
		assertEquals(me.getId(), d.applies.get(0).getUserVo().getId());
		d.applyBtn.performClick();
		waitUntil(() -> "您已经报名过了".equals(lastToast()));
	}

	@Test
	public void commentAndReplyWithEmoji() throws Exception {
		UserInfo owner = user(false);
		int post = publish(owner, 2, "新做的道具", "");
		comment(owner, 1, post, "先占个楼");
		user(true);
		DetailActivity d = open(2, post);
		click(d, R.id.commentBtn);
		SendMessageActivity send = follow(SendMessageActivity.class);
		type(send, R.id.contentEdit, "好看");
		((EditText) send.findViewById(R.id.contentEdit)).setSelection(2);
		click(send, R.id.emotionRe);
		pass(100);
		assertEquals(View.VISIBLE, send.findViewById(R.id.ll_face_container).getVisibility());
		ViewPager pages = (ViewPager) send.findViewById(R.id.vPager);
		assertEquals(2, pages.getAdapter().getCount());
		List<AdapterView<?>> grids = grids(pages, new ArrayList<AdapterView<?>>());
		AdapterView<?> first = grids.get(0);
		assertEquals(21, first.getCount());
		first.performItemClick(null, 0, 0);
		assertEquals("好看[smile]", text(send.getWindow().getDecorView(), R.id.contentEdit));
		first.performItemClick(null, 20, 20);
		assertEquals("好看", text(send.getWindow().getDecorView(), R.id.contentEdit));
		pages.setCurrentItem(1);
		grids.get(1).performItemClick(null, 0, 0);
		String sent = text(send.getWindow().getDecorView(), R.id.contentEdit);
		assertTrue(sent.length() > 2);
		send(send, sent);
		waitUntil(() -> d.comments.size() == 2);
		assertEquals(sent, text(row(list(d), 2), R.id.content));
		assertEquals("2", d.replyNum.getText().toString());

		list(d).performItemClick(null, 3, 3);
		SendMessageActivity reply = follow(SendMessageActivity.class);
		assertEquals("回复", text(reply.getWindow().getDecorView(), R.id.titleType));
		send(reply, "谢谢");
		waitUntil(() -> d.comments.size() == 3);
		assertEquals("回复 " + owner.getName() + " : 谢谢", text(row(list(d), 2), R.id.content).trim());
	}

	@Test
	public void deletingMyOwnCommentRemovesItsRow() throws Exception {
		int task = publish(user(false), 0, "招一位摄影师同去漫展", "");
		UserInfo me = user(true);
		comment(me, 3, task, "我来");
		DetailActivity d = open(0, task);
		assertEquals("1", d.replyNum.getText().toString());
		list(d).performItemClick(null, 2, 2);
		tapDialog(2);
		waitUntil(() -> d.comments.isEmpty());
		assertEquals("0", d.replyNum.getText().toString());
		assertEquals(View.VISIBLE, row(list(d), 2).findViewById(R.id.nullDataTv).getVisibility());
		assertEquals(0, JSON.parseObject(call("comment/list", "referType", "3", "referId", "" + task)).getIntValue("count"));
	}

	@Test
	public void unfavouriteFromTheMenu() throws Exception {
		int trade = publish(user(false), 1, "转让一顶假发", "");
		UserInfo me = user(true);
		as(me, "collect/add", "referType", "5", "referId", "" + trade);
		DetailActivity d = open(1, trade);
		assertEquals("取消收藏", d.guestMenu[0]);
		click(d, R.id.showMenu);
		tapDialog(1);
		waitUntil(() -> "收藏".equals(d.guestMenu[0]));
		assertEquals("取消收藏成功！", lastToast());
		assertEquals(0, JSON.parseObject(call("trade/collection", "userId", "" + me.getId())).getJSONArray("list").size());
		// adding again would need the label blank (WIRING §6), so the next tap asks to remove it once more
		click(d, R.id.showMenu);
		tapDialog(1);
		waitUntil(() -> "还没有收藏".equals(lastToast()));
	}

	@Test
	public void reportFromTheMenu() throws Exception {
		int post = publish(user(false), 2, "可疑的广告", "");
		user(true);
		DetailActivity d = open(2, post);
		click(d, R.id.showMenu);
		tapDialog(2);
		waitUntil(() -> "举报成功，我们会尽快处理".equals(lastToast()));
	}

	@Test
	public void deletingMyOwnPostClosesTheScreen() throws Exception {
		UserInfo me = user(true);
		int post = publish(me, 2, "发错了", "");
		DetailActivity d = open(2, post);
		click(d, R.id.showMenu);
		tapDialog(3);
		waitUntil(d::isFinishing);
		assertEquals("删除成功", lastToast());
		assertFalse(JSON.parseObject(call("message/detail", "", "" + post)).getBoolean("delete"));
	}

	@Test
	public void closingMyOwnTradeFlipsTheMenuLabel() throws Exception {
		UserInfo me = user(true);
		int trade = publish(me, 1, "出一双全新的鞋子", "");
		DetailActivity d = open(1, trade);
		assertEquals("关闭", d.ownerOpenMenu[3]);
		click(d, R.id.showMenu);
		tapDialog(4);
		waitUntil(() -> "开启".equals(d.ownerOpenMenu[3]));
		assertEquals("关闭成功！", lastToast());
		assertEquals(1, JSON.parseObject(call("trade/detail", "", "" + trade)).getJSONObject("detail").getIntValue("tradeState"));
	}
}
