/*
 * Stand-in for the Easemob chat SDK, which cannot be had here. Written from how this app's
 * callers use it; only the members they need.
 */
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small in-memory chat service for this process: any non-empty user name and password log in,
 * text messages are kept per user and per partner, and a message counts as unread for its receiver
 * until the receiver opens the conversation. Nothing is sent over the network and nothing survives
 * the process.
 */
public class EMChatManager {

	private static final String TAG = "EMChatManager";

	/** Error code for a login with an empty user name or password. */
	public static final int ERROR_INVALID_CREDENTIALS = 101;

	/** Told about every message delivered to or sent by anyone; called on the sending thread. */
	public interface MessageListener {
		void onMessage(EMMessage message);
	}

	private static final EMChatManager INSTANCE = new EMChatManager();

	/** owner user name -> (partner user name -> the owner's conversation with that partner). */
	private final Map<String, Hashtable<String, EMConversation>> conversations =
			new HashMap<String, Hashtable<String, EMConversation>>();
	private final Map<String, String> nicks = new HashMap<String, String>();
	private final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();
	private volatile String currentUser;

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Logs {@code userName} in. The callback runs on a background thread: {@code onSuccess} once the
	 * user is the current user, or {@code onError(ERROR_INVALID_CREDENTIALS, …)} for an empty user
	 * name or password.
	 */
	public void login(final String userName, final String password, final EMCallBack callback) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
					EMLog.d(TAG, "login refused: empty user name or password");
					if (callback != null) {
						callback.onError(ERROR_INVALID_CREDENTIALS, "user name and password must not be empty");
					}
					return;
				}
				synchronized (EMChatManager.this) {
					currentUser = userName;
					tableOf(userName);
				}
				EMLog.d(TAG, "logged in: " + userName);
				if (callback != null) {
					callback.onSuccess();
				}
			}
		}, "chat-login");
		thread.start();
	}

	/** Ends the session at once; the conversations stay in memory for the next login. */
	public void logout() {
		EMLog.d(TAG, "logged out: " + currentUser);
		currentUser = null;
	}

	/** Ends the session at once and then calls {@code callback.onSuccess()} on a background thread. */
	public void logout(final EMCallBack callback) {
		logout();
		if (callback == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		}, "chat-logout").start();
	}

	/** The logged-in user name, or null. */
	public String getCurrentUser() {
		return currentUser;
	}

	public boolean isLoggedIn() {
		return currentUser != null;
	}

	/**
	 * Makes the current user's conversations available. They live in memory, so there is nothing to
	 * read; without a logged-in user this does nothing.
	 */
	public synchronized void loadAllConversations() {
		String user = currentUser;
		if (user != null) {
			tableOf(user);
		}
	}

	/** Stores the display nick of the current user; false when nobody is logged in. */
	public synchronized boolean updateCurrentUserNick(String nick) {
		String user = currentUser;
		if (user == null || nick == null) {
			return false;
		}
		nicks.put(user, nick);
		return true;
	}

	/** The nick stored for {@code userName}, or null. */
	public synchronized String getNick(String userName) {
		return nicks.get(userName);
	}

	/** Unread messages over all conversations of the current user (0 when nobody is logged in). */
	public synchronized int getUnreadMsgsCount() {
		String user = currentUser;
		if (user == null) {
			return 0;
		}
		int count = 0;
		for (EMConversation conversation : tableOf(user).values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/**
	 * The live table of the current user's conversations, keyed by partner name. Writers lock the
	 * table, so a reader may lock it to iterate. Without a logged-in user a new empty table.
	 */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		String user = currentUser;
		if (user == null) {
			return new Hashtable<String, EMConversation>();
		}
		return tableOf(user);
	}

	/**
	 * The current user's one-to-one conversation with {@code userName}, created empty when missing;
	 * null when nobody is logged in.
	 */
	public synchronized EMConversation getConversation(String userName) {
		String user = currentUser;
		if (user == null || userName == null) {
			return null;
		}
		return conversationOf(user, userName);
	}

	/**
	 * Sends {@code text} from the current user to {@code to}.
	 *
	 * @throws EaseMobException when nobody is logged in, or the receiver or text is empty
	 */
	public EMMessage sendTextMessage(String to, String text) throws EaseMobException {
		String user = currentUser;
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		return deliverTextMessage(user, to, text);
	}

	/**
	 * Records a text message from {@code from} to {@code to}, as the service does for every sent
	 * message: it goes into the sender's conversation with the receiver and into the receiver's
	 * conversation with the sender, where it counts as unread. Listeners are told afterwards.
	 *
	 * @throws EaseMobException when a party or the text is empty
	 */
	public EMMessage deliverTextMessage(String from, String to, String text) throws EaseMobException {
		if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
			throw new EaseMobException("sender and receiver must not be empty");
		}
		if (TextUtils.isEmpty(text)) {
			throw new EaseMobException("message text must not be empty");
		}
		EMMessage message;
		synchronized (this) {
			message = new EMMessage(from, to, text, System.currentTimeMillis());
			conversationOf(from, to).addMessage(message, false);
			if (!from.equals(to)) {
				conversationOf(to, from).addMessage(message, true);
			}
		}
		EMLog.d(TAG, "delivered " + message);
		for (MessageListener listener : listeners) {
			listener.onMessage(message);
		}
		return message;
	}

	public void addMessageListener(MessageListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeMessageListener(MessageListener listener) {
		listeners.remove(listener);
	}

	/** The conversations of {@code owner}, created empty when missing. Caller holds the lock. */
	Hashtable<String, EMConversation> tableOf(String owner) {
		Hashtable<String, EMConversation> table = conversations.get(owner);
		if (table == null) {
			table = new Hashtable<String, EMConversation>();
			conversations.put(owner, table);
		}
		return table;
	}

	private EMConversation conversationOf(String owner, String partner) {
		Hashtable<String, EMConversation> table = tableOf(owner);
		synchronized (table) {
			EMConversation conversation = table.get(partner);
			if (conversation == null) {
				conversation = new EMConversation(partner, EMConversation.EMConversationType.Chat);
				table.put(partner, conversation);
			}
			return conversation;
		}
	}

	/** A snapshot of the current user's conversations; empty when nobody is logged in. */
	synchronized List<EMConversation> currentConversations() {
		String user = currentUser;
		List<EMConversation> list = new ArrayList<EMConversation>();
		if (user != null) {
			list.addAll(tableOf(user).values());
		}
		return list;
	}
}
