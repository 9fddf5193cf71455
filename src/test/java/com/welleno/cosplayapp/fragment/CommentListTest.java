/*
 * Checks the comment lists on the message tab against the server. One user's post gets twelve
 * comments from a second user, and the first user comments on the second user's task. The received
 * list must show ten rows, then twelve after one pull-up, with the newest comment first. Each
 * row's avatar opens the commenter's profile, and a tap opens the commented item in
 * DetailActivity. The sent list must then show only the task comment. All server data is created
 * before logIn, so the tab finds it on its first load.
 */
package com.welleno.cosplayapp.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.AppTestCase;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.DetailActivity;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.pojo.Comment;
import com.welleno.friends.TaActivity;
import com.welleno.view.pulltorefresh.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommentListTest extends AppTestCase {

	/**
	 * Releases an item of the given kind, which is the path prefix such as message or task, and
	 * returns the new id read from the JSON reply. Area and amounts are fixed values sent with
	 * every release.
	 */
	private static String post(JSONObject user, String kind, String content) throws Exception {
		return JSON.parseObject(call(kind + "/release", "userId", user.getString("id"), "token", user.getString("token"),
				"content", content, "area", "", "startAmount", "1", "endAmount", "2")).getString("id");
	}

	/**
	 * This test passes 1 for the post comments and 3 for the task comment, and the detail intents
	 * below carry the same numbers back in their type extra.
	 */
	private static void comment(JSONObject user, int referType, String referId, String content) throws Exception {
		call("comment/add", "userId", user.getString("id"), "token", user.getString("token"),
				"referType", "" + referType, "referId", referId, "content", content);
	}

	/**
	 * Taps the cell at position, with no view and an id equal to the position, and returns the
	 * intent that the tap started.
	 */
	private static Intent tap(GridView grid, int position) {
		grid.performItemClick(null, position, position);
		return nextStarted();
	}

	@Test
	public void receivedAndSentCommentsPageAndOpenTheirItemOrAuthor() throws Exception {
		JSONObject me = JSON.parseObject(registerUser("15100000040", "pw")).getJSONObject("user");
		JSONObject bob = JSON.parseObject(registerUser("15100000041", "pw")).getJSONObject("user");
		String myPost = post(me, "message", "my post");
		// Twelve comments exceed the ten-row first page, so exactly one more page holds the last
		// two.
		for (int i = 1; i <= 12; i++) {
			comment(bob, 1, myPost, "nice " + i);
		}
		// This time the first user comments, on the second user's task, so the comment lands in
		// the sent list rather than the received one.
		comment(me, 3, post(bob, "task", "bob's task"), "I can help");

		MainActivity main = logIn("15100000040", "pw").get();
		click(main, R.id.tab_message);
		pass(600);
		PullToRefreshGridView comments = (PullToRefreshGridView) main.findViewById(R.id.commentlv);
		GridView grid = comments.getRefreshableView();
		// The count is 10 for the first page; one pull-up adds the remaining 2, giving 12.
		waitUntil(() -> grid.getAdapter() != null && grid.getCount() == 10);
		pull(comments, false);
		waitUntil(() -> grid.getCount() == 12);
		pull(comments, false);
		// With nothing left to load, the second pull must end at once, so the view is back at
		// scroll 0.
		assertEquals("nothing more: the pull ends at once", 0, comments.getScrollY());
		// Position 11 is the last row and holds "nice 1", the oldest comment, which confirms
		// newest-first order.
		View row = grid.getAdapter().getView(11, null, grid);
		assertEquals("nice 1", ((TextView) row.findViewById(R.id.content)).getText().toString());
		row.findViewById(R.id.headImg).performClick();
		Intent profile = nextStarted();
		assertEquals(TaActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bob.getIntValue("id"), profile.getIntExtra("friendId", -1));
		// Position 0 is "nice 12". Its intent has type 1 and the comment under commentDynamic,
		// from which DetailActivity loads the post title.
		Intent detail = tap(grid, 0);
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("type", 0));
		assertEquals("nice 12", ((Comment) detail.getSerializableExtra("commentDynamic")).getContent());
		DetailActivity post = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
		waitUntil(() -> "my post".equals(((TextView) post.findViewById(R.id.title)).getText().toString()));

		click(main, R.id.mysent);
		// The same grid now shows the sent list, so a count of 1 means only the task comment is
		// shown.
		waitUntil(() -> grid.getCount() == 1);
		detail = tap(grid, 0);
		assertEquals(3, detail.getIntExtra("type", 0));
		assertEquals("I can help", ((Comment) detail.getSerializableExtra("commentRecruit")).getContent());
	}
}
