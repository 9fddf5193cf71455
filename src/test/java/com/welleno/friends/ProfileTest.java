/*
 * Checks TaActivity, the profile opened by friendId, against server data. The page's header shows
 * counts and details, and its works grid pages and opens a full-screen viewer. It also lists
 * tasks, trades and posts, takes likes and opens details, has follow and chat buttons, and links
 * to fans and follows lists. The tests also cover an unknown id and the paging of posts. Users and
 * content are always created on the server before the page is built, because the page loads them
 * when created. The page helper waits for targetUser, and pull-ups go through the page's
 * scrollView, not the inner lists.
 */
package com.welleno.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welleno.AppTestCase;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.NewSearchActivity;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.DetailActivity;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.hxutil.activity.ChatActivity;
import com.welleno.cosplayapp.pojo.Trade;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import uk.co.senab.photoview.ImagePagerActivity;

public class ProfileTest extends AppTestCase {

	/** Registers another user with that name; returns it with its token. */
	private static UserInfo other(String phone, String name) throws Exception {
		UserInfo u = newUser(phone, "pw");
		// Every such user gets sex 1 and the area value, which the details panel later shows in
		// the address line.
		call("user/modify-info", "id", "" + u.getId(), "token", u.getToken(), "name", name, "sex", "1", "area", "杭州");
		return u;
	}

	/**
	 * Builds the page for friendId, lets the request go out, then waits until targetUser is
	 * non-null, which the tests treat as the profile having loaded.
	 */
	private static TaActivity page(int friendId) throws Exception {
		Intent intent = new Intent().putExtra("friendId", friendId);
		TaActivity ta = Robolectric.buildActivity(TaActivity.class, intent).setup().get();
		pass(1000);
		waitUntil(() -> ta.targetUser != null);
		return ta;
	}

	@Test
	public void searchedUserCellOpensTheirPageWithHeaderWorksAndAvatar() throws Exception {
		UserInfo me = storeUser("15000000001", "pw");
		UserInfo ta = other("15000000002", "Ta150002");
		// Seven works: the works tab shows 5 at first and all 7 after one pull-up.
		call("creation/batch", "userId", "" + ta.getId(), "token", ta.getToken(), "pic", "a1,a2,a3,a4,a5,a6,a7");
		// The other user follows the current user, so the page must show 1 followed and 0 fans.
		call("userFriend/attention", "userId", "" + ta.getId(), "token", ta.getToken(), "friendId", "" + me.getId());

		MainActivity main = start(MainActivity.class);
		click(main, R.id.tab_category);
		pass(10);
		click(main, R.id.icon_category);
		NewSearchActivity search = follow(NewSearchActivity.class);
		EditText edit = (EditText) search.findViewById(R.id.searchEdit);
		edit.setText("Ta150002");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AdapterView<?> grid = ((PullToRefreshGridView) search.findViewById(R.id.searchGrv)).getRefreshableView();
		waitUntil(() -> grid.getCount() == 1);
		grid.performItemClick(null, 0, 0);
		TaActivity page = follow(TaActivity.class);
		pass(1000);
		waitUntil(() -> "Ta150002".equals(text(page, R.id.userNameTv)));
		// The loading dialog must be closed once the name shows.
		assertFalse(page.loadingDialog.isShowing());
		assertEquals("1", text(page, R.id.concernCountTv));
		assertEquals("0", text(page, R.id.fansCountTv));
		// buttonLL is visible on another user's page. The last check of this test finds it gone on
		// the user's own page.
		assertEquals(View.VISIBLE, page.findViewById(R.id.buttonLL).getVisibility());
		click(page, R.id.userDetailLL);
		assertEquals("地区  : 杭州", text(page, R.id.addressTv));
		// The wait below compares references, so a newly loaded list counts as changed even when
		// its contents are equal.
		Object shown = page.creationList;
		click(page, R.id.opusLL);
		waitUntil(() -> page.creationList != shown); // the tab loads its first page again
		AdapterView<?> works = (AdapterView<?>) page.findViewById(R.id.activityShowGd);
		assertEquals(5, works.getCount());
		pull(page.scrollView, false);
		waitUntil(() -> works.getCount() == 7);
		// Position 6 is the seventh work. The viewer intent carries all 7 urls and starts at index
		// 6.
		works.performItemClick(null, 6, 0);
		Intent work = nextStarted();
		assertEquals(7, work.getStringArrayListExtra("image_urls").size());
		assertEquals(6, work.getIntExtra("image_index", -1));

		click(page, R.id.userImage);
		Intent full = follow(ImagePagerActivity.class).getIntent();
		// The avatar opens the same viewer with a single url.
		assertEquals(1, full.getStringArrayListExtra("image_urls").size());

		assertEquals(View.GONE, page(me.getId()).findViewById(R.id.buttonLL).getVisibility());
	}

	private static View row(ListView list, int index) {
		// Waits briefly for layout, then returns the on-screen row, counting past headers so that
		// index 0 is the first data row.
		pass(20);
		return list.getChildAt(index + list.getHeaderViewsCount());
	}

	@Test
	public void theirTasksTradesAndPostsOpenDetailsAndTakeLikes() throws Exception {
		UserInfo me = storeUser("15000000003", "pw");
		UserInfo ta = other("15000000004", "Ta150004");
		// Keys and values alternate, so owner[1] is the id and owner[3] the token.
		String[] owner = {"userId", "" + ta.getId(), "token", ta.getToken()};
		call("task/release", "userId", owner[1], "token", owner[3], "content", "招募一位摄影师同行");
		call("trade/release", "userId", owner[1], "token", owner[3], "content", "出一套二手服装");
		call("message/release", "userId", owner[1], "token", owner[3], "content", "今天的返图");

		TaActivity page = page(ta.getId());
		ListView list = (ListView) page.findViewById(R.id.indexlv);
		click(page, R.id.dtLL);
		// The dynamics tab opens on tasks, so one row means the one released task.
		waitUntil(() -> page.taskList.size() == 1 && list.getCount() == 1);
		assertTrue(row(list, 0).findViewById(R.id.praiseRe).performClick());
		waitUntil(() -> "点赞成功！".equals(lastToast()));
		String tasks = call("task/user-task", "userId", "" + me.getId(), "friendId", owner[1]);
		// The like must be stored on the server: task/user-task reports isPraise 1 for the current
		// user.
		assertEquals(1, JSON.parseObject(tasks).getJSONArray("list").getJSONObject(0).getIntValue("isPraise"));

		click(page, R.id.tradeBtn);
		// The same list view serves every tab, so the wait checks that the adapter now holds a
		// Trade rather than the earlier task.
		waitUntil(() -> page.tradeList.size() == 1 && list.getAdapter().getItem(0) instanceof Trade);
		list.performItemClick(null, 0, 0);
		Intent detail = nextStarted();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("出一套二手服装", ((Trade) detail.getSerializableExtra("trade")).getContent());

		click(page, R.id.dynamicBtn);
		waitUntil(() -> page.messageList.size() == 1 && list.getCount() == 1);
		assertTrue(row(list, 0).findViewById(R.id.praiseRe).performClick());
		waitUntil(() -> JSON.parseObject(call("message/user-message", "userId", "" + me.getId(), "friendId", owner[1]))
				.getJSONArray("list").getJSONObject(0).getIntValue("isPraise") == 1);
		list.performItemClick(null, 0, 0);
		// A post opens detail with type 1. The task row below opens it with type 3.
		assertEquals(1, nextStarted().getIntExtra("type", 0));

		// coming back to the dynamics tab shows tasks again, and a row opens the task
		click(page, R.id.opusLL);
		click(page, R.id.dtLL);
		waitUntil(() -> list.getAdapter().getItem(0) instanceof com.welleno.cosplayapp.pojo.Task);
		list.performItemClick(null, 0, 0);
		assertEquals(3, nextStarted().getIntExtra("type", 0));
	}

	@Test
	public void followFlipsTheButtonAndCountsAndChatOpensForThem() throws Exception {
		UserInfo me = storeUser("15000000005", "pw");
		UserInfo ta = other("15000000006", "Ta150006");
		TaActivity page = page(ta.getId());
		TextView care = (TextView) page.findViewById(R.id.careBtn);
		click(page, R.id.careBtn);
		// The button text keeps its leading space. After a follow, it switches to the unfollow
		// label and the stored friend count becomes 1.
		waitUntil(() -> " 取消关注".equals(care.getText().toString()));
		assertEquals(1, (int) MyApplication.getInstance().getUser().getFriendsCount());
		// A freshly built page reads from the server: it shows 1 fan and the button already in the
		// followed state.
		TaActivity again = page(ta.getId());
		assertEquals("1", text(again, R.id.fansCountTv));
		assertEquals(" 取消关注", text(again, R.id.careBtn));

		click(page, R.id.careBtn);
		waitUntil(() -> " 关注".equals(care.getText().toString()));
		assertEquals(0, (int) MyApplication.getInstance().getUser().getFriendsCount());
		// After unfollowing, a fresh page shows 0 fans again.
		assertEquals("0", text(page(ta.getId()), R.id.fansCountTv));

		click(page, R.id.chatBtn);
		ChatActivity chat = follow(ChatActivity.class);
		// The chat intent carries the id as a string under userId, and the chat title shows the
		// user's name.
		assertEquals("" + ta.getId(), chat.getIntent().getStringExtra("userId"));
		assertEquals("Ta150006", text(chat, R.id.chat_title));

		TaActivity own = page(me.getId());
		// On the user's own page, both buttons only show a toast.
		click(own, R.id.careBtn);
		assertEquals("不能成为自己的粉丝~~", lastToast());
		click(own, R.id.chatBtn);
		assertEquals("不能和自己聊天~~", lastToast());
	}

	@Test
	public void theirFansAndFollowsOpenTheirPages() throws Exception {
		storeUser("15000000007", "pw");
		UserInfo ta = other("15000000008", "Ta150008");
		UserInfo fan = other("15000000009", "Fan150009");
		UserInfo star = other("15000000010", "Star150010");
		// The fan follows the profiled user, and the profiled user follows star, so each list has
		// exactly one row.
		call("userFriend/attention", "userId", "" + fan.getId(), "token", fan.getToken(), "friendId", "" + ta.getId());
		call("userFriend/attention", "userId", "" + ta.getId(), "token", ta.getToken(), "friendId", "" + star.getId());
		TaActivity page = page(ta.getId());

		click(page, R.id.fansLL);
		TaFansActivity fans = follow(TaFansActivity.class);
		pass(1000);
		ListView fanList = fans.fansListView.getRefreshableView();
		// The fans list is awaited through userList, the follows list through its count plus
		// headers.
		waitUntil(() -> fans.userList.size() == 1);
		assertEquals("Fan150009", ((TextView) row(fanList, 0).findViewById(R.id.fansNameTv)).getText().toString());
		assertTrue(row(fanList, 0).findViewById(R.id.my_showheand_im).performClick());
		// Tapping the fan's avatar opens a profile with the fan's id.
		assertEquals(fan.getId(), (int) nextStarted().getIntExtra("friendId", -1));

		click(page, R.id.concernLL);
		TaConcernActivity follows = follow(TaConcernActivity.class);
		pass(1000);
		ListView followList = follows.concernListView.getRefreshableView();
		waitUntil(() -> followList.getCount() == 1 + followList.getHeaderViewsCount());
		assertEquals("Star150010", ((TextView) row(followList, 0).findViewById(R.id.concernNameTv)).getText().toString());
		assertTrue(row(followList, 0).findViewById(R.id.my_showheand_im).performClick());
		assertEquals(star.getId(), (int) nextStarted().getIntExtra("friendId", -1));
	}

	@Test
	public void aMissingUserEndsTheWaitWithTheServersWordAndIgnoresTaps() throws Exception {
		storeUser("15000000014", "pw");
		// This id has no server user. The loading dialog is already showing right after setup.
		TaActivity page = Robolectric.buildActivity(TaActivity.class, new Intent().putExtra("friendId", 987654)).setup().get();
		assertTrue(page.loadingDialog.isShowing());
		pass(1000);
		waitUntil(() -> "用户不存在".equals(lastToast()));
		assertFalse(page.loadingDialog.isShowing());
		click(page, R.id.careBtn);
		click(page, R.id.chatBtn);
		// Both taps leave the same toast and start no activity.
		assertEquals("用户不存在", lastToast());
		assertEquals(null, nextStarted());
	}

	@Test
	public void pullingUpShowsEveryPostUpToTheLast() throws Exception {
		storeUser("15000000015", "pw");
		UserInfo ta = other("15000000016", "Ta150016");
		// Eleven posts load in pages of five: 5, then 10, then 11.
		for (int i = 1; i <= 11; i++) {
			call("message/release", "userId", "" + ta.getId(), "token", ta.getToken(), "content", "返图 " + i);
		}
		TaActivity page = page(ta.getId());
		click(page, R.id.dtLL);
		// dtLL opens the dynamics tab, and dynamicBtn switches it to posts.
		click(page, R.id.dynamicBtn);
		waitUntil(() -> page.messageList.size() == 5);
		pull(page.scrollView, false);
		waitUntil(() -> page.messageList.size() == 10);
		pull(page.scrollView, false);
		// The last page holds the one remaining post, checked on the list view's count.
		waitUntil(() -> ((ListView) page.findViewById(R.id.indexlv)).getCount() == 11);
	}
}
