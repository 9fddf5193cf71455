/*
 * Checks the conversation list and unread badge on the message tab. Incoming messages are injected
 * with deliverTextMessage on the chat manager, a few milliseconds apart so the order is fixed. The
 * senders are an id with no server user, two named server users, the user themself, and admin. The
 * list must sort newest first, give the admin row a fixed title, mask the user's own phone number
 * and show a bare id for an unknown sender. Taps open chats or refuse a self-chat. Both the names
 * and the badge must refresh on resume and on a new message.
 */
package com.welleno.cosplayapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.welleno.AppTestCase;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.cosplayapp.hxutil.activity.ChatActivity;
import com.welleno.cosplayapp.pojo.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MessageListTest extends AppTestCase {

	/** A user on the server with a display name and picture; returns its chat user name (the id). */
	static String namedUser(String phone, String name) throws Exception {
		UserInfo u = newUser(phone, "pw");
		// The name and picture set here are what the conversation row and the chat intent show
		// later. The picture value is the name plus ".jpg".
		call("user/modify-info", "id", "" + u.getId(), "token", u.getToken(), "name", name);
		call("user/modify-pic", "id", "" + u.getId(), "token", u.getToken(), "pic", name + ".jpg");
		return String.valueOf(u.getId());
	}

	static String row(ListView list, int position, int id) {
		// Builds a fresh row from the adapter instead of reading on-screen children, so positions
		// not yet laid out can still be read.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void conversationsNewestFirstWithServerNamesBadgeAndRefreshOnResumeAndMessage() throws Exception {
		String bob = namedUser("15100000001", "Bob");
		String cat = namedUser("15100000002", "Cat");
		String me = String.valueOf(newUser("15100000003", "pw").getId());
		EMChatManager chat = EMChatManager.getInstance();
		chat.deliverTextMessage("ghost", me, "boo");
		// Each 5 ms sleep gives the next message a later time, which fixes the expected order:
		// cat, admin, self, bob, ghost.
		Thread.sleep(5);
		chat.deliverTextMessage(bob, me, "hello");
		Thread.sleep(5);
		chat.deliverTextMessage(me, me, "note to self");
		Thread.sleep(5);
		chat.deliverTextMessage("admin", me, "welcome");
		Thread.sleep(5);
		chat.deliverTextMessage(cat, me, "hi");

		ActivityController<MainActivity> controller = logIn("15100000003", "pw");
		MainActivity main = controller.get();
		TextView badge = (TextView) main.findViewById(R.id.unread_msg_number);
		// Five messages are delivered but the badge expects 4, so one of them is not counted as
		// unread.
		assertEquals("4", badge.getText().toString());
		click(main, R.id.tab_message);
		pass(10);
		ListView list = (ListView) main.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		assertEquals("Cat", row(list, 0, R.id.conv_name));
		assertEquals("系统消息", row(list, 1, R.id.conv_name));
		// The row for the user's own id shows the masked phone number instead of a name.
		assertEquals("151****0003", row(list, 2, R.id.conv_name));
		assertEquals("Bob", row(list, 3, R.id.conv_name));
		assertEquals("hello", row(list, 3, R.id.conv_message));
		// ghost has no server user, so the row falls back to the id itself.
		assertEquals("ghost", row(list, 4, R.id.conv_name));

		list.performItemClick(null, 4, 4);
		assertEquals("ghost", follow(ChatActivity.class).getIntent().getStringExtra("userName"));

		// Position 2 is the self-conversation. It shows a toast and starts nothing, so the peek
		// below sees Cat's intent.
		list.performItemClick(null, 2, 2);
		assertEquals("不能和自己聊天哦", lastToast());
		list.performItemClick(null, 0, 0);
		// peekNextStartedActivity leaves the intent queued, so follow can still launch that same
		// ChatActivity.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals("Cat", intent.getStringExtra("userName"));
		assertEquals("Cat.jpg", intent.getStringExtra("userPic"));
		ChatActivity chatScreen = follow(ChatActivity.class);
		assertEquals("Cat", ((TextView) chatScreen.findViewById(R.id.chat_title)).getText().toString());
		// Cat logs in again to get a current token for the rename. The pause and resume below must
		// then fetch the new name from the server.
		UserInfo catNow = JSON.parseObject(call("user/login", "account", "15100000002", "password", "pw")).getObject("user", UserInfo.class);
		call("user/modify-info", "id", cat, "token", catNow.getToken(), "name", "Kitty");
		controller.pause().resume();
		// ghost's and Cat's chats were opened, which lowers the badge from 4 to 2.
		assertEquals("2", badge.getText().toString());
		waitUntil(() -> "Kitty".equals(row(list, 0, R.id.conv_name)));

		// A new message from bob moves his row to the top and raises the badge from 2 to 3.
		chat.deliverTextMessage(bob, me, "again");
		waitUntil(() -> "Bob".equals(row(list, 0, R.id.conv_name)) && "3".equals(badge.getText().toString()));
		assertEquals("again", row(list, 0, R.id.conv_message));
	}
}
