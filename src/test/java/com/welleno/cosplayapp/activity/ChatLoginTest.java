/*
 * Checks the chat login that runs as part of the app login. Two messages delivered to a new user
 * before login give that user two chat partners, and the login syncs them into MyApplication's
 * contact list and into ContactsSaver's store, each with an index letter. The second test makes
 * the contact sync fail, then checks that chat is logged out, the stored password is cleared and
 * sending a chat message shows an error toast.
 */
package com.welleno.cosplayapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.welleno.AppTestCase;
import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.hxutil.ContactsSaver;
import com.welleno.cosplayapp.hxutil.activity.ChatActivity;
import com.welleno.cosplayapp.hxutil.domain.UserHx;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChatLoginTest extends AppTestCase {

	@Test
	public void loginSyncsChatContactsWithIndexLetters() throws Exception {
		// The user's numeric id, as text, is the chat account; the last assertion confirms it is
		// the chat manager's current user.
		String me = String.valueOf(newUser("15100000030", "pw").getId());
		EMChatManager.getInstance().deliverTextMessage("9x", me, "hi");
		EMChatManager.getInstance().deliverTextMessage("admin", me, "welcome");
		logIn("15100000030", "pw");
		// The list can still be null before the sync, so the size is read only after that check.
		waitUntil(() -> MyApplication.getInstance().getContactList() != null
				&& MyApplication.getInstance().getContactList().size() == 2);
		Map<String, UserHx> contacts = MyApplication.getInstance().getContactList();
		// "9x" starts with a digit and gets "#"; "admin" gets its first letter upper-cased, "A".
		assertEquals("#", contacts.get("9x").getLetter());
		assertEquals("A", contacts.get("admin").getLetter());
		// A fresh ContactsSaver reads back what the login stored, so this checks persistence, not
		// just the in-memory map.
		List<UserHx> saved = new ContactsSaver(RuntimeEnvironment.getApplication()).load();
		assertEquals(2, saved.size());
		assertEquals(me, EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void failedContactSyncLogsOutOfChatWithAToastAndChatCannotSend() throws Exception {
		registerUser("15100000031", "pw");
		// The chat managers are shared singletons, so the finally block restores reachability even
		// when the wait times out; otherwise later tests would run offline.
		EMContactManager.getInstance().setReachable(false);
		try {
			logIn("15100000031", "pw");
			waitUntil(() -> "登录聊天服务器失败".equals(lastToast()));
		} finally {
			EMContactManager.getInstance().setReachable(true);
		}
		assertFalse(EMChatManager.getInstance().isLoggedIn());
		// The cleared password shows the failed sync undid the chat login rather than leaving it
		// half done.
		assertNull(MyApplication.getInstance().getPassword());

		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ChatActivity.class).putExtra("userId", "9x")).setup().get();
		type(chat, R.id.chat_input, "hello?");
		click(chat, R.id.chat_send);
		assertEquals("发送失败，请重新登录聊天", lastToast());
	}
}
