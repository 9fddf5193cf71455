/*
 * Checks a one-to-one chat from both sides. The first user opens the second user's profile, starts
 * a chat and sends text containing a smiley code, which must show as an image span in the sender's
 * list. A blank message is refused with a toast. The test then logs in as the receiver in the same
 * process, opens the conversation from the message tab and checks that the text arrived as spanned
 * text. A later message delivered through the chat manager must appear while that chat is open.
 */
package com.welleno.cosplayapp.hxutil.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.welleno.AppTestCase;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.activity.MainActivity;
import com.welleno.friends.TaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChatTest extends AppTestCase {

	private static CharSequence message(ChatActivity chat, int position) {
		// Builds the row at position from the chat list's adapter and returns its raw
		// CharSequence, so callers can inspect the spans.
		ListView list = (ListView) chat.findViewById(R.id.chat_list);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.chat_row_text)).getText();
	}

	@Test
	public void chatOpenedFromTheirPageSendsSmileysSeenOnBothSidesAtOnce() throws Exception {
		int bob = newUser("15100000021", "pw").getId();
		String me = String.valueOf(newUser("15100000020", "pw").getId());
		logIn("15100000020", "pw");
		TaActivity page = Robolectric.buildActivity(TaActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TaActivity.class).putExtra("friendId", bob)).setup().get();
		pass(1000);
		// The profile has loaded once the name label shows the masked phone number, since this
		// user never set a name.
		waitUntil(() -> "151****0021".equals(((TextView) page.findViewById(R.id.userNameTv)).getText().toString()));
		click(page, R.id.chatBtn);
		ChatActivity chat = follow(ChatActivity.class);
		assertEquals("151****0021", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());

		// Two spaces count as empty, so the send only shows a toast.
		type(chat, R.id.chat_input, "  ");
		click(chat, R.id.chat_send);
		assertEquals("不能发送空消息", lastToast());
		type(chat, R.id.chat_input, "hi [smile]");
		click(chat, R.id.chat_send);
		// One row means the blank send added nothing.
		assertEquals(1, ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getCount());
		Spanned sent = (Spanned) message(chat, 0);
		assertEquals("hi [smile]", sent.toString());
		// The "[smile]" code stays in the text, and exactly one ImageSpan is placed over it.
		assertEquals(1, sent.getSpans(0, sent.length(), ImageSpan.class).length);
		// A successful send clears the input field.
		assertEquals("", ((TextView) chat.findViewById(R.id.chat_input)).getText().toString());

		MainActivity main = logIn("15100000021", "pw").get();
		// Logged in as the receiver, the single incoming message shows as an unread count of 1.
		assertEquals("1", ((TextView) main.findViewById(R.id.unread_msg_number)).getText().toString());
		click(main, R.id.tab_message);
		pass(10);
		ListView list = (ListView) main.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		ChatActivity theirs = follow(ChatActivity.class);
		assertEquals("151****0020", ((TextView) theirs.findViewById(R.id.chat_title)).getText().toString());
		assertTrue(message(theirs, 0) instanceof Spanned);
		assertEquals("hi [smile]", message(theirs, 0).toString());

		// A message delivered while the receiver's chat is open must append a second row without
		// reopening the chat.
		EMChatManager.getInstance().deliverTextMessage(me, String.valueOf(bob), "still there?");
		waitUntil(() -> ((ListView) theirs.findViewById(R.id.chat_list)).getAdapter().getCount() == 2);
		assertEquals("still there?", message(theirs, 1).toString());
	}
}
