/*
 * Exercises DetailActivity for tasks, trades and posts end to end against the server. Static
 * helpers create users, content, comments, likes and applications through server calls signed with
 * a user's id and token. openFromFeed reaches a detail the way a user does, by tapping the item in
 * the main screen's feed, and other helpers read the detail's header views, list rows and dialogs.
 * The screen field is set by openFromFeed and later paused and resumed by send; the me field is
 * set by viewer. In the detail's list, positions 0 and 1 are headers, so the first comment, liker
 * or applicant is position 2.
 */
package com.welleno.cosplayapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.AppTestCase;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.SendMessageActivity;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.feed.DynamicFragment;
import com.welleno.cosplayapp.feed.RecruitFragment;
import com.welleno.cosplayapp.feed.TradeFragment;
import com.welleno.cosplayapp.pojo.Comment;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.friends.TaActivity;
import com.welleno.photoview.PhotoView;
import com.welleno.task.ApplyActivity;
import com.welleno.task.LookApplyActivity;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;
import com.welleno.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import uk.co.senab.photoview.ImagePagerActivity;

public class DetailTest extends AppTestCase {

	/**
	 * Both arrays are indexed by the main screen's pager page: 0 task and recruit feed, 1 trade, 2
	 * post and dynamic feed. publish builds server paths from KINDS, and openFromFeed finds the
	 * feed fragment by FEEDS.
	 */
	private static final String[] KINDS = {"task", "trade", "message"};
	private static final Class<?>[] FEEDS = {RecruitFragment.class, TradeFragment.class, DynamicFragment.class};
	/**
	 * Static, so every user made in a run gets a new phone number across all tests.
	 */
	private static int nextPhone = 1000;
	private ActivityController<DetailActivity> screen;
	private UserInfo me;

	/** A new user on the server; stored as the app's user when signedIn. */
	static UserInfo user(boolean signedIn) throws Exception {
		// %04d zero-pads the counter: 1000 gives "13700001000". Past 9999 the number grows beyond
		// eleven digits.
		String phone = String.format("1370000%04d", nextPhone++);
		return signedIn ? storeUser(phone, "pw") : newUser(phone, "pw");
	}

	static String as(UserInfo u, String path, String... params) throws Exception {
		// Every call is signed with the user's id and token ahead of the caller's pairs, so params
		// must alternate name and value. For example, as(u, "praise/add", "referType", "3",
		// "referId", "7") sends four pairs.
		List<String> all = new ArrayList<String>(Arrays.asList("userId", "" + u.getId(), "token", u.getToken()));
		all.addAll(Arrays.asList(params));
		return call(path, all.toArray(new String[0]));
	}

	/** Publishes a task (page 0), trade (1) or post (2) through the server; returns its id. */
	static int publish(UserInfo owner, int page, String content, String pic) throws Exception {
		// Every field goes with every kind, so posts also carry area, amounts and labels; only the
		// path picks the kind. The reply's id is returned, and fastjson's getIntValue gives 0 if
		// it is missing.
		return JSON.parseObject(as(owner, KINDS[page] + "/release", "content", content, "pic", pic,
				"area", "上海 黄浦", "startAmount", "100", "endAmount", "200", "lable", "1,2")).getIntValue("id");
	}

	static void comment(UserInfo u, int type, int id, String text) throws Exception {
		// type is passed through as referType; these tests use 3 for task comments and 1 for post
		// comments.
		as(u, "comment/add", "referType", "" + type, "referId", "" + id, "content", text);
	}

	/** Main screen, feed page (0 recruit, 1 trade, 2 post), tap on the item's row; runs before the tap. */
	DetailActivity openFromFeed(int page, int itemId, Callable<?> before) throws Exception {
		// A fresh main screen is started on every call. The short pass after switching pages lets
		// the feed fragment attach before the search below.
		MainActivity main = start(MainActivity.class);
		((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(page);
		pass(10);
		Fragment feed = null;
		// Feed pages are children of the first top-level fragment. If no fragment matches
		// FEEDS[page], feed stays null and the next line throws.
		for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
			if (FEEDS[page].isInstance(f)) feed = f;
		}
		AdapterView<?> grid = ((PullToRefreshGridView) feed.getView().findViewById(R.id.indexlv)).getRefreshableView();
		// A one-slot array lets the lambda record the row. Each poll converts items to JSON to
		// read their id whatever their class, until the published item shows up in the feed.
		int[] at = {-1};
		waitUntil(() -> {
			for (int i = 0; i < grid.getCount(); i++) {
				if (((JSONObject) JSON.toJSON(grid.getItemAtPosition(i))).getIntValue("id") == itemId) at[0] = i;
			}
			return at[0] >= 0;
		});
		// before runs after the row is found but before the tap. This lets a test, for example,
		// delete the item on the server so the detail finds it gone.
		if (before != null) before.call();
		grid.performItemClick(null, at[0], at[0]);
		// The tap only records the started Intent. The detail is built from it by hand and kept in
		// screen, so send can later pause and resume it.
		Intent intent = nextStarted();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		screen = Robolectric.buildActivity(DetailActivity.class, intent).setup();
		return screen.get();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Someone publishes the item; a new user (me) signs in and opens it from the feed. */
	DetailActivity viewer(int page, String content) throws Exception {
		int id = publish(user(false), page, content, "");
		me = user(true);
		return open(page, id);
	}

	/** Opens the item from its feed and waits for its detail and comments. */
	DetailActivity open(int page, int itemId) throws Exception {
		DetailActivity d = openFromFeed(page, itemId, null);
		// open returns only once the title has text and the first guest-menu label is non-empty,
		// so tests can read both the header and the menu straight away.
		waitUntil(() -> d.titleTv.length() > 0 && !d.guestMenu[0].isEmpty());
		return d;
	}

	/** A view of the detail's header. */
	static View h(DetailActivity d, int id) {
		// Header views are searched from the title's root view, so any view in the detail's window
		// is found.
		return d.titleTv.getRootView().findViewById(id);
	}

	static String header(DetailActivity d, int id) {
		return ((TextView) h(d, id)).getText().toString();
	}

	static ListView list(DetailActivity d) {
		return d.commentList.getRefreshableView();
	}

	static Object shown(DetailActivity d) {
		// The list wraps its adapter to add the headers. Unwrapping gives the current tab's
		// adapter, which tests compare by identity with commentAdapter, praiseAdapter or
		// applyAdapter to tell which tab is shown.
		return ((HeaderViewListAdapter) list(d).getAdapter()).getWrappedAdapter();
	}

	/** The row view of list position i (rows start after the two headers). */
	static View row(ListView l, int i) {
		// A null convertView builds a fresh, detached row, which is fine for reading texts.
		// shownRow is needed when the row's on-screen state matters.
		return l.getAdapter().getView(i, null, l);
	}

	/** Swipes a view's content sideways from one x to another. */
	static void swipe(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// Four points, 10 ms apart at y 300: down at from, a move a tenth of the way, a move to
		// the end, and up there. For swipe(v, 300, 20) the x values are 300, 272, 20, 20.
		float[] at = {from, from + (to - from) / 10, to, to};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], at[i], 300, 0));
		}
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> all(View v, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (type.isInstance(v)) out.add((T) v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
		}
		return out;
	}

	/** Taps entry n (from 1) of the dialog shown last: an action sheet's rows, or a dialog's buttons. */
	static void tapDialog(int n) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<TextView> rows = all(dialog.getWindow().getDecorView(), TextView.class);
		List<TextView> tappable = new ArrayList<TextView>();
		for (TextView r : rows) {
			// Only visible TextViews with a click listener count, which skips titles and message
			// text; n counts from 1 among these, and an n past the end throws.
			if (r.hasOnClickListeners() && r.getVisibility() == View.VISIBLE) tappable.add(r);
		}
		// performClick returns true only when a listener handled the tap.
		assertTrue(tappable.get(n - 1).performClick());
	}

	/** The row shown at list position i (after a layout pass). */
	static View shownRow(ListView l, int i) {
		l.setSelection(i);
		pass(50);
		// setSelection followed by a layout pass brings position i on screen. The child index is
		// relative to the first visible position: with first visible 2 and i 5, child 3 is
		// returned.
		return l.getChildAt(i - l.getFirstVisiblePosition());
	}

	/** Uploads a small PNG picture; returns its saveName. */
	static String upload() throws Exception {
		// Flag 0 is Base64.DEFAULT.
		byte[] png = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR4nGP4z8AARwzIHABvqgf5gNwAKAAAAABJRU5ErkJggg==", 0);
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server() + "/ajaxfileupload").openConnection();
		c.setDoOutput(true);
		// The boundary named in the header must match the "--xx" markers written into the body.
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
		try (java.io.OutputStream out = c.getOutputStream()) {
			out.write("--xx\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n\r\n".getBytes("UTF-8"));
			out.write(png);
			out.write("\r\n--xx--\r\n".getBytes("UTF-8"));
		}
		// The returned saveName is used as a picture path in publish's pic list.
		return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString("saveName");
	}

	/** Sends a comment from SendMessageActivity and comes back to the detail, which reloads. */
	void send(SendMessageActivity send, String text) throws Exception {
		type(send, R.id.contentEdit, text);
		click(send, R.id.sendbtn);
		waitUntil(send::isFinishing);
		assertEquals("评论成功", lastToast());
		// Pausing and resuming the controller from openFromFeed stands for returning to the detail
		// and triggers its reload, so send works only after openFromFeed has set screen.
		screen.pause().resume();
	}

	@Test
	public void readsATaskATradeAndAPostAndADeletedOneCloses() throws Exception {
		UserInfo owner = user(false);
		int task = publish(owner, 0, "找一位摄影师拍外景", "");
		int trade = publish(owner, 1, "出一套全新的服装", "");
		int post = publish(owner, 2, "今天的漫展真热闹", "upload/a.jpg,upload/b.jpg");
		// The viewer signs in after publishing, so the owner is not the one reading and the owner
		// menu is not used.
		user(true);
		DetailActivity d = open(0, task);
		assertEquals("找一位摄影师拍外景", d.titleTv.getText().toString());
		assertEquals(owner.getName(), header(d, R.id.name));
		// Area and amounts join without a separator: "上海 黄浦" then "100-200".
		assertEquals("上海 黄浦100-200", header(d, R.id.areamoneytv));
		// The label ids "1,2" sent by publish show as their names joined by a comma.
		assertEquals("Coser,摄影", header(d, R.id.labeltv));
		assertEquals("0", d.signNum.getText().toString());
		assertEquals(View.GONE, h(d, R.id.vipimg).getVisibility());

		d = open(1, trade);
		assertEquals("出一套全新的服装", d.titleTv.getText().toString());
		assertEquals(View.GONE, h(d, R.id.signRe).getVisibility());
		d = open(2, post);
		assertEquals("今天的漫展真热闹", d.titleTv.getText().toString());
		assertEquals(View.GONE, h(d, R.id.areamoneyla).getVisibility());
		assertEquals(2, ((AdapterView<?>) h(d, R.id.photoGd)).getCount());

		int gone = publish(owner, 2, "马上就删", "");
		// The deletion happens after the feed lists the post but before the tap, so the detail
		// opens on an item the server no longer has.
		DetailActivity closed = openFromFeed(2, gone, () -> as(owner, "message/delete", "id", "" + gone));
		waitUntil(closed::isFinishing);
		assertEquals("该帖子已被删除~", lastToast());
	}

	@Test
	public void commentsLikersAndApplicantsEachPageAfterATabSwitch() throws Exception {
		UserInfo owner = user(false), fan = user(false);
		int task = publish(owner, 0, "招募一位后期修图", "");
		// Comments all come from one fan, while each like and application comes from a new user,
		// so all three lists reach 12.
		for (int i = 1; i <= 12; i++) {
			comment(fan, 3, task, "第" + i + "条");
			UserInfo u = user(false);
			as(u, "praise/add", "referType", "3", "referId", "" + task);
			as(u, "taskApply/apply", "taskId", "" + task);
		}
		user(true);
		DetailActivity d = open(0, task);
		assertEquals("12", d.replyNum.getText().toString());
		assertEquals(10, d.comments.size());
		// The first page holds 10 rows, newest first: position 2 shows comment 12, and a pull-up
		// adds the last two, ending with comment 1.
		assertEquals("第12条", text(row(list(d), 2), R.id.content));
		pull(d.commentList, false);
		waitUntil(() -> d.comments.size() == 12);
		assertEquals("第1条", d.comments.get(11).getContent());
		assertEquals("已经取出全部数据了~", lastToast());

		// the short last page left only pull-down; each tab switch pages again in both directions
		h(d, R.id.priseRe).performClick();
		// The adapter identity check tells that the tab switch is done, and the size shows its
		// first page of 10 has loaded.
		waitUntil(() -> shown(d) == d.praiseAdapter && d.praises.size() == 10);
		pull(d.commentList, false);
		waitUntil(() -> d.praises.size() == 12);
		h(d, R.id.signRe).performClick();
		waitUntil(() -> shown(d) == d.applyAdapter && d.applies.size() == 10);
		assertEquals("12", d.signNum.getText().toString());
		pull(d.commentList, false);
		waitUntil(() -> d.applies.size() == 12);
		h(d, R.id.replyRe).performClick();
		waitUntil(() -> shown(d) == d.commentAdapter && d.comments.size() == 10);
		pull(d.commentList, false);
		waitUntil(() -> d.comments.size() == 12);
	}

	@Test
	public void likeAndUnlikeFlipTheButtonAndTheLikers() throws Exception {
		DetailActivity d = viewer(2, "晒一张返图");
		h(d, R.id.priseRe).performClick();
		waitUntil(() -> shown(d) == d.praiseAdapter);
		// With no likers, position 2 holds a placeholder row that shows nullDataTv.
		assertEquals(View.VISIBLE, row(list(d), 2).findViewById(R.id.nullDataTv).getVisibility());
		// the like-or-unlike choice reads a blank label: the detail's own reload leaves it blank;
		// a pull counts once the likers' reply has set the list's pull mode
		waitUntil(() -> {
			if (d.praiseBtn.length() > 0) pull(d.commentList, true);
			return d.praiseBtn.length() == 0;
		});
		// The first tap likes and the second unlikes; the labels keep their leading spaces.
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
		// viewer publishes the task under another user, so the apply button is offered to me.
		DetailActivity d = viewer(0, "求一位妆娘周末跟妆");
		assertEquals("  报名", d.applyBtn.getText().toString());
		d.applyBtn.performClick();
		waitUntil(() -> d.applies.size() == 1);
		assertEquals(" 已报名", d.applyBtn.getText().toString());
		assertEquals("1", d.signNum.getText().toString());
		assertEquals(me.getId(), d.applies.get(0).getUserVo().getId());
		d.applyBtn.performClick();
		// A second apply reaches the server, which refuses it with the already-applied toast.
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
		List<AdapterView> grids = all(pages, AdapterView.class);
		AdapterView<?> first = grids.get(0);
		// Both grids exist because the pager keeps its two pages. The first grid has 21 cells:
		// cell 0 inserts "[smile]" at the cursor, and cell 20 deletes that whole tag at once,
		// leaving "好看".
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
		// The new comment is newest, so it moves to position 2 and the owner's comment moves to
		// position 3, which is the row tapped below.
		assertEquals(sent, text(row(list(d), 2), R.id.content));
		assertEquals("2", d.replyNum.getText().toString());

		list(d).performItemClick(null, 3, 3);
		SendMessageActivity reply = follow(SendMessageActivity.class);
		assertEquals("回复", text(reply.getWindow().getDecorView(), R.id.titleType));
		send(reply, "谢谢");
		waitUntil(() -> d.comments.size() == 3);
		// A reply is shown as "回复 <author> : text" for the comment's author.
		assertEquals("回复 " + owner.getName() + " : 谢谢", text(row(list(d), 2), R.id.content).trim());
	}

	@Test
	public void deletingMyOwnCommentRemovesItsRow() throws Exception {
		UserInfo owner = user(false);
		int task = publish(owner, 0, "招一位摄影师同去漫展", "");
		// Ten of the owner's comments come first and mine is newest, so my comment is at position
		// 2 on a full first page.
		for (int i = 0; i < 10; i++) comment(owner, 3, task, "楼" + i);
		UserInfo me = user(true);
		comment(me, 3, task, "我来");
		DetailActivity d = open(0, task);
		assertEquals("11", d.replyNum.getText().toString());
		list(d).performItemClick(null, 2, 2);
		// On my own comment the dialog's first entry replies and its second deletes.
		tapDialog(1);
		Intent reply = nextStarted();
		assertEquals(SendMessageActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals(me.getId(), reply.getIntExtra("replyUserId", -1));
		assertEquals(owner.getId(), reply.getIntExtra("ownerId", -1));
		list(d).performItemClick(null, 2, 2);
		tapDialog(2);
		// The loaded page drops to 9 rows while the count shows 10, and the owner's newest
		// comment, "楼9", moves to the top.
		waitUntil(() -> d.comments.size() == 9);
		assertEquals("10", d.replyNum.getText().toString());
		assertEquals("楼9", d.comments.get(0).getContent());
		// The server count confirms the deletion happened there, not only on screen.
		assertEquals(10, JSON.parseObject(call("comment/list", "referType", "3", "referId", "" + task)).getIntValue("count"));
	}

	@Test
	public void unfavouriteFromTheMenu() throws Exception {
		int trade = publish(user(false), 1, "转让一顶假发", "");
		UserInfo me = user(true);
		// Favouriting before the detail opens makes its first guest-menu entry the remove action.
		as(me, "collect/add", "referType", "5", "referId", "" + trade);
		DetailActivity d = open(1, trade);
		assertEquals("取消收藏", d.guestMenu[0]);
		click(d, R.id.showMenu);
		tapDialog(1);
		waitUntil(() -> "收藏".equals(d.guestMenu[0]));
		assertEquals("取消收藏成功！", lastToast());
		// The server's collection list for me is now empty.
		assertEquals(0, JSON.parseObject(call("trade/collection", "userId", "" + me.getId())).getJSONArray("list").size());
		// adding again would need the label blank, so the next tap asks to remove it once more
		click(d, R.id.showMenu);
		tapDialog(1);
		// The toast says there is nothing favourited, which shows this tap asked to remove it
		// again instead of adding it.
		waitUntil(() -> "还没有收藏".equals(lastToast()));
	}

	@Test
	public void reportFromTheMenu() throws Exception {
		DetailActivity d = viewer(2, "可疑的广告");
		click(d, R.id.showMenu);
		// The second guest-menu entry reports the item.
		tapDialog(2);
		waitUntil(() -> "举报成功，我们会尽快处理".equals(lastToast()));
	}

	@Test
	public void deletingMyOwnPostClosesTheScreen() throws Exception {
		UserInfo me = user(true);
		int post = publish(me, 2, "发错了", "");
		DetailActivity d = open(2, post);
		click(d, R.id.showMenu);
		// Because the post is mine, the owner menu shows, and its third entry deletes.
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
		// For an open trade, the fourth owner entry reads "关闭". After closing, it flips to "开启"
		// and the server's tradeState reads 1.
		assertEquals("关闭", d.ownerOpenMenu[3]);
		click(d, R.id.showMenu);
		tapDialog(4);
		waitUntil(() -> "开启".equals(d.ownerOpenMenu[3]));
		assertEquals("关闭成功！", lastToast());
		assertEquals(1, JSON.parseObject(call("trade/detail", "", "" + trade)).getJSONObject("detail").getIntValue("tradeState"));
	}

	@Test
	public void pickingAnApplicantLocksTheRowAndCancelUnticks() throws Exception {
		UserInfo me = user(true), first = user(false), second = user(false);
		int task = publish(me, 0, "招募两位摄影助理", "");
		as(first, "taskApply/apply", "taskId", "" + task);
		as(second, "taskApply/apply", "taskId", "" + task);
		DetailActivity d = open(0, task);
		h(d, R.id.signRe).performClick();
		waitUntil(() -> shown(d) == d.applyAdapter && d.applies.size() == 2);
		CheckBox box = (CheckBox) shownRow(list(d), 2).findViewById(R.id.selectedCb);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.performClick();
		// The confirm dialog's second TextView holds its question.
		assertEquals("确认选中此报名人？", all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).get(1).getText().toString());
		// Entry 2 confirms the pick. The box then reads "已选中", stays ticked and can no longer be
		// clicked, and the server marks the first applicant adopted.
		tapDialog(2);
		waitUntil(() -> "已选中".contentEquals(box.getText()));
		assertTrue(box.isChecked());
		assertFalse(box.isClickable());
		assertEquals(1, JSON.parseObject(call("taskApply/list", "taskId", "" + task)).getJSONArray("list").getJSONObject(0).getIntValue("isAdopt"));

		CheckBox other = (CheckBox) shownRow(list(d), 3).findViewById(R.id.selectedCb);
		other.performClick();
		// Entry 1 cancels, which unticks the box and leaves the second applicant not adopted on
		// the server.
		tapDialog(1);
		assertFalse(other.isChecked());
		assertEquals(0, JSON.parseObject(call("taskApply/list", "taskId", "" + task)).getJSONArray("list").getJSONObject(1).getIntValue("isAdopt"));
	}

	@Test
	public void scrolledApplicantRowsShowTheirOwnPick() throws Exception {
		UserInfo me = user(true);
		int task = publish(me, 0, "招募十位群演", "");
		for (int i = 0; i < 10; i++) as(user(false), "taskApply/apply", "taskId", "" + task);
		// The application at index 7 in the server list is adopted before the detail opens.
		as(me, "taskApply/adopt", "id", JSON.parseObject(call("taskApply/list", "taskId", "" + task)).getJSONArray("list").getJSONObject(7).getString("id"));
		DetailActivity d = open(0, task);
		h(d, R.id.signRe).performClick();
		waitUntil(() -> shown(d) == d.applyAdapter && d.applies.size() == 10);
		// Scrolling down and back up makes rows reuse recycled views. Row i shows applies[i - 2],
		// so each row must show its own adopt state rather than one left in the reused view.
		for (int i : new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2}) {
			CheckBox box = (CheckBox) shownRow(list(d), i).findViewById(R.id.selectedCb);
			assertEquals("row " + i, d.applies.get(i - 2).getIsAdopt() == 1, box.isChecked());
			assertEquals("row " + i, d.applies.get(i - 2).getIsAdopt() != 1, box.isClickable());
		}
		// No confirm dialog appeared, so setting a box's state while binding a row never counts as
		// a user's pick.
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void shareCopyAndTheAuthorsProfile() throws Exception {
		UserInfo owner = user(false);
		int post = publish(owner, 2, "周末外景约拍一组", "upload/x.jpg,upload/y.jpg");
		UserInfo me = user(true);
		DetailActivity d = open(2, post);
		h(d, R.id.shareBtn).performClick();
		OnekeyShare share = OnekeyShare.getLastShare();
		assertEquals("周末外景约拍一组", share.getText());
		assertEquals(owner.getName() + "-超能Lu分享", share.getTitle());
		// The shared picture is the first one in the post's pic list.
		assertEquals(ApiUrls.imageBaseUrl + "upload/x.jpg", share.getImageUrl());
		// The shared link carries the viewer's id, referType 1 and the post id.
		assertTrue(share.getTitleUrl().endsWith(me.getId() + "&referType=1&referId=" + post));

		d.titleTv.performLongClick();
		// Long-pressing the title offers copying as the first entry.
		tapDialog(1);
		ClipboardManager clip = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("周末外景约拍一组", clip.getText().toString());

		h(d, R.id.headImg).performClick();
		Intent profile = nextStarted();
		assertEquals(TaActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(owner.getId(), profile.getIntExtra("friendId", -1));
	}

	@Test
	public void moreCommentsListAndPage() throws Exception {
		UserInfo fan = user(false);
		int task = publish(fan, 0, "再看更多的评论吧", "");
		UserInfo me = user(true);
		comment(me, 3, task, "我的一条");
		for (int i = 1; i <= 9; i++) comment(fan, 3, task, "评论" + i);
		// Comment texts are numbered 1 to 9 by the fan after mine, so mine is the oldest of ten.
		Intent intent = new Intent(app(), LookMoreCommentActivity.class)
				.putExtra("taskId", task).putExtra("Url", ApiUrls.taskCommentListUrl).putExtra("where", "taskId");
		LookMoreCommentActivity more = Robolectric.buildActivity(LookMoreCommentActivity.class, intent).setup().get();
		pass(1000);
		// This screen loads 8 per page. Its list has one header, so position 1 is its first row
		// and shows the newest comment, "评论9".
		waitUntil(() -> more.comments.size() == 8);
		ListView l = more.listView.getRefreshableView();
		View top = shownRow(l, 1);
		assertEquals(fan.getName(), text(top, R.id.commentNameTv));
		assertEquals("评论9", text(top, R.id.commentContentTv));
		pull(more.listView, false);
		waitUntil(() -> more.comments.size() == 10);
		assertEquals("我的一条", more.comments.get(9).getContent());

		l.performItemClick(null, 1, 1);
		Intent profile = nextStarted();
		assertEquals(fan.getId(), profile.getIntExtra("friendId", -1));
		// Position 10 is my own comment, which shows a toast instead of opening a profile.
		l.performItemClick(null, 10, 10);
		assertEquals("不能查看自己", lastToast());
	}

	@Test
	public void aPictureOpensFullScreenWhereItSwipesAndZooms() throws Exception {
		// the second picture cannot be loaded: the pager still swipes past it
		String pics = upload() + ",upload/missing.png," + upload();
		int post = publish(user(false), 2, "三张返图", pics);
		user(true);
		DetailActivity d = open(2, post);
		AdapterView<?> grid = (AdapterView<?>) h(d, R.id.photoGd);
		assertEquals(3, grid.getCount());
		grid.performItemClick(null, 1, 1);
		// Opening from grid position 1 starts the pager there, so the indicator, the last TextView
		// in the window, reads "2/3".
		ImagePagerActivity pager = follow(ImagePagerActivity.class);
		List<TextView> labels = all(pager.getWindow().getDecorView(), TextView.class);
		TextView indicator = labels.get(labels.size() - 1);
		assertEquals("2/3", indicator.getText().toString());
		ViewPager pages = all(pager.getWindow().getDecorView(), ViewPager.class).get(0);
		pass(500);
		// A right-to-left swipe moves from picture 2 to picture 3.
		swipe(pages, 300, 20);
		pass(1000);
		assertEquals(2, pages.getCurrentItem());
		assertEquals("3/3", indicator.getText().toString());

		PhotoView last = all(pages, PhotoView.class).get(2);
		waitUntil(() -> last.getDrawable() != null);
		float[] before = new float[9], after = new float[9];
		last.getImageMatrix().getValues(before);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 4; i++) {
			// Two down and up pairs 50 ms apart at one point make a double tap, which doubles the
			// image matrix's x scale (value index 0).
			last.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100, 0));
		}
		pass(500);
		last.getImageMatrix().getValues(after);
		assertEquals(2 * before[0], after[0], 0.01);
	}

	@Test
	public void openedFromACommentItActsOnThePostAndItsAuthor() throws Exception {
		UserInfo owner = user(false);
		int post = publish(owner, 2, "评论中心里的帖子", "");
		int task = publish(owner, 0, "评论中心里的招募", "");
		UserInfo me = user(true);
		as(me, "praise/add", "referType", "1", "referId", "" + post);
		comment(me, 1, post, "去看看");
		as(me, "taskApply/apply", "taskId", "" + task);
		comment(me, 3, task, "我也去");
		// The sent list has the later task comment at index 0 and the post comment at index 1,
		// which matches the extras used below.
		JSONArray sent = JSON.parseObject(call("comment/send", "userId", "" + me.getId())).getJSONArray("list");
		Intent intent = new Intent(app(), DetailActivity.class)
				.putExtra("commentDynamic", sent.getObject(1, Comment.class)).putExtra("type", 1);
		DetailActivity d = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		waitUntil(() -> d.titleTv.length() > 0);
		assertEquals(d.getResources().getColor(R.color.pink), d.praiseBtn.getCurrentTextColor());
		h(d, R.id.headImg).performClick();
		assertEquals(owner.getId(), nextStarted().getIntExtra("friendId", -1));
		click(d, R.id.commentBtn);
		// The comment screen's ownerId is the post's author, taken from the post rather than the
		// comment.
		assertEquals(owner.getId(), nextStarted().getIntExtra("ownerId", -1));

		intent = new Intent(app(), DetailActivity.class)
				.putExtra("commentRecruit", sent.getObject(0, Comment.class)).putExtra("type", 3);
		DetailActivity t = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		waitUntil(() -> t.titleTv.length() > 0);
		h(t, R.id.signRe).performClick();
		waitUntil(() -> t.applies.size() == 1);
		assertEquals(me.getName(), text(shownRow(list(t), 2), R.id.name));
	}

	@Test
	public void aRefusedCommentLeavesTheSendButtonUsable() throws Exception {
		DetailActivity d = viewer(2, "空白评论会被拒绝");
		click(d, R.id.commentBtn);
		SendMessageActivity send = follow(SendMessageActivity.class);
		click(send, R.id.sendbtn);
		// An empty tap leaves the button clickable, and a blank-only comment is refused with a
		// toast. In both cases the screen stays open and can still send.
		assertTrue(send.findViewById(R.id.sendbtn).isClickable());
		type(send, R.id.contentEdit, "   ");
		click(send, R.id.sendbtn);
		waitUntil(() -> "评论内容不能为空".equals(lastToast()));
		assertTrue(send.findViewById(R.id.sendbtn).isClickable());
		assertFalse(send.isFinishing());
		send(send, "这次有内容");
	}

	@Test
	public void olderApplyScreensStillApplyAndPick() throws Exception {
		UserInfo owner = user(false);
		int task = publish(owner, 0, "旧的报名页面也能用", "");
		UserInfo me = user(true);
		Intent intent = new Intent(app(), ApplyActivity.class)
				.putExtra("taskId", task).putExtra("taskUserId", owner.getId());
		ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
		click(apply, R.id.startApplyBtn);
		assertEquals("请输入报名内容", lastToast());
		assertFalse(apply.isFinishing());
		type(apply, R.id.applyEdit, "我有经验");
		click(apply, R.id.startApplyBtn);
		// With text entered, the old apply screen closes at once, and its success toast arrives
		// afterwards.
		assertTrue(apply.isFinishing());
		waitUntil(() -> "报名成功".equals(lastToast()));

		// Switching the stored user to the task owner lets the old list screen act as the one who
		// can pick.
		MyApplication.getInstance().saveUser(owner);
		intent = new Intent(app(), LookApplyActivity.class)
				.putExtra("taskId", task).putExtra("ApplyCount", 1).putExtra("taskUserId", owner.getId());
		LookApplyActivity look = Robolectric.buildActivity(LookApplyActivity.class, intent).setup().get();
		pass(1000);
		ListView l = ((PullToRefreshListView) look.findViewById(R.id.ApplyList)).getRefreshableView();
		// The count of 2 is one header plus my single application, so my row is at position 1.
		waitUntil(() -> l.getCount() == 2);
		View row = shownRow(l, 1);
		assertEquals(me.getName(), text(row, R.id.applyNameTv));
		assertEquals("我有经验", text(row, R.id.applyRemarkTv));
		click(look, R.id.applyBtn);
		waitUntil(() -> "选中成功".equals(lastToast()));
		assertEquals(1, JSON.parseObject(call("taskApply/list", "taskId", "" + task)).getJSONArray("list").getJSONObject(0).getIntValue("isAdopt"));
	}
}
