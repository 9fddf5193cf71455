/*
 * Runs the screen for one chat partner, named by the intent extras; it closes at once when no
 * partner id is given. The message listener is added in onResume and removed in onPause, so only a
 * visible screen handles incoming messages. Every incoming message from the partner and every
 * successful send calls refreshMessages, which rebuilds the adapter from the conversation that
 * ChatHelper opens. ChatHelper also supplies the current chat user, which decides which messages
 * go on the right.
 */
package com.welleno.cosplayapp.hxutil.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.hxutil.ChatHelper;

/**
 * One-to-one chat. Extras: "userId" (the partner's chat user name, i.e. the user id as text),
 * "userName" (nick, the title) and "userPic" (picture path without host). Shows the messages of
 * the conversation, marks them read, and sends what is typed. Messages arriving while the screen
 * is shown appear at once.
 */
public class ChatActivity extends Activity implements View.OnClickListener,
		EMChatManager.MessageListener {

	/**
	 * When onCreate passes its check, this is a non-empty string. onMessage compares it against
	 * message.getFrom() without a null check.
	 */
	private String userId;
	private String userName;
	private String userPic;
	private ChatHelper chatHelper;
	private EMConversation conversation;
	private ListView listView;
	private EditText inputEdit;
	private ChatMessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		userId = getIntent().getStringExtra("userId");
		userName = getIntent().getStringExtra("userName");
		userPic = getIntent().getStringExtra("userPic");
		// Returning here leaves the adapter null, and onResume tests for that before it registers
		// the listener or loads messages.
		if (TextUtils.isEmpty(userId)) {
			Toast.makeText(this, "聊天对象不存在", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		TextView titleText = (TextView) findViewById(R.id.chat_title);
		// When no nick is given, the title falls back to the partner id.
		titleText.setText(TextUtils.isEmpty(userName) ? userId : userName);
		findViewById(R.id.chat_back).setOnClickListener(this);
		Button sendButton = (Button) findViewById(R.id.chat_send);
		sendButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.chat_input);
		listView = (ListView) findViewById(R.id.chat_list);

		chatHelper = new ChatHelper(this);
		adapter = new ChatMessageAdapter(this, userPic);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is null only when onCreate finished early, so this guard also keeps
		// refreshMessages away from views that were never looked up.
		if (adapter == null) {
			return;
		}
		// Registering here, together with the refresh below, loads anything that arrived while the
		// screen was paused and then catches new messages live.
		EMChatManager.getInstance().addMessageListener(this);
		refreshMessages();
	}

	@Override
	protected void onPause() {
		// This pairs with the registration in onResume, so a paused screen gets no callbacks.
		EMChatManager.getInstance().removeMessageListener(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_back:
			finish();
			break;
		case R.id.chat_send:
			sendMessage();
			break;
		}
	}

	/** Called by the chat service, on the sending thread, for every message. */
	@Override
	public void onMessage(EMMessage message) {
		// Only messages sent by this partner to the current user pass the filter. Messages for
		// other chats or other recipients are ignored. The null test on getTo() keeps the equals
		// call from failing.
		if (userId.equals(message.getFrom()) && message.getTo() != null
				&& message.getTo().equals(chatHelper.getCurrentUser())) {
			// The callback does not run on the UI thread, and the adapter and list may be touched
			// only there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The Runnable can run after the screen has started to close; skipping the
					// refresh then means a finishing screen's list is not touched.
					if (!isFinishing()) {
						refreshMessages();
					}
				}
			});
		}
	}

	private void sendMessage() {
		// Trimming means input of only spaces becomes empty and is rejected with a toast.
		String text = inputEdit.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(this, "不能发送空消息", Toast.LENGTH_SHORT).show();
			return;
		}
		// On failure, the method returns before the input is cleared, so the typed text stays for
		// a retry.
		try {
			chatHelper.sendText(userId, text);
		} catch (EaseMobException e) {
			e.printStackTrace();
			Toast.makeText(this, "发送失败，请重新登录聊天", Toast.LENGTH_SHORT).show();
			return;
		}
		// Clearing and refreshing happen only after sendText returns without an exception, so the
		// sent message appears in the list.
		inputEdit.setText("");
		refreshMessages();
	}

	/** Reloads the conversation (it exists once the chat login is done) and marks it read. */
	private void refreshMessages() {
		// The conversation is opened again on every refresh rather than kept. A null result leaves
		// the list empty.
		conversation = chatHelper.openConversation(userId);
		// The current user is set again on every refresh, so rows are sided by whoever is logged
		// in at that moment.
		adapter.setMe(chatHelper.getCurrentUser());
		// With automatic notification off, clear and addAll do not each redraw the list; the
		// single notifyDataSetChanged below redraws once and turns automatic notification back on.
		adapter.setNotifyOnChange(false);
		adapter.clear();
		if (conversation != null) {
			adapter.addAll(conversation.getAllMessages());
		}
		adapter.notifyDataSetChanged();
		// Scrolls to the newest message. The count check avoids calling setSelection(-1) on an
		// empty list.
		if (adapter.getCount() > 0) {
			listView.setSelection(adapter.getCount() - 1);
		}
	}
}
