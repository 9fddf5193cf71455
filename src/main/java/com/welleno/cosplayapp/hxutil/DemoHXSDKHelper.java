/*
 * Holds the chat session both in memory and in preferences. setHXId and setPassword update both
 * places. onInit fills in missing values from storage, registers the incoming-message listener and
 * logs in again when both values are present. getContactList builds the map lazily from
 * ContactsSaver, and logout clears the password and the contacts before logging out. All state is
 * guarded by the instance lock, and onInit must set appContext before anything can be persisted.
 */
package com.welleno.cosplayapp.hxutil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.welleno.cosplayapp.hxutil.domain.UserHx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's chat session: the chat user name and password (kept in the "hx_session" preferences),
 * the contact list, and the hook-up with the chat service. {@link #onInit} logs the stored user
 * back in, and every message that reaches the logged-in user is announced with the "refresh"
 * broadcast, which reloads the conversation list.
 */
public class DemoHXSDKHelper {

	private static final String TAG = "DemoHXSDKHelper";
	private static final String PREFS = "hx_session";
	private static final String KEY_HX_ID = "hx_id";
	private static final String KEY_PASSWORD = "hx_password";
	/** Action of the broadcast sent when a message arrives. */
	public static final String ACTION_REFRESH = "refresh";

	private Context appContext;
	private String hxId;
	private String password;
	private Map<String, UserHx> contactList;
	/**
	 * A message the current user sent, or one addressed to someone else, triggers no broadcast.
	 */
	private final EMChatManager.MessageListener incomingListener = new EMChatManager.MessageListener() {
		@Override
		public void onMessage(EMMessage message) {
			String me = EMChatManager.getInstance().getCurrentUser();
			// Read once into a local, so the null check and the broadcast use the same value even
			// though the listener runs without the lock.
			Context context = appContext;
			if (context != null && me != null && me.equals(message.getTo())
					&& !me.equals(message.getFrom())) {
				Intent intent = new Intent(ACTION_REFRESH);
				// setPackage keeps the broadcast inside this app.
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);
			}
		}
	};

	public DemoHXSDKHelper() {
	}

	/**
	 * Reads the stored session and, when a user name and password are stored, logs in again in the
	 * background (as after a restart) and loads that user's conversations.
	 */
	public synchronized void onInit(Context context) {
		// Falls back to the given context when it has no application context.
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		SharedPreferences prefs = prefs();
		// A value already in memory wins over the stored one. An id set before onInit is kept
		// here, though store did not save it while appContext was null.
		if (hxId == null) {
			hxId = prefs.getString(KEY_HX_ID, null);
		}
		if (password == null) {
			password = prefs.getString(KEY_PASSWORD, null);
		}
		EMChatManager.getInstance().addMessageListener(incomingListener);
		// After logout the password is null, so no login happens here until a new password is set.
		if (!TextUtils.isEmpty(hxId) && !TextUtils.isEmpty(password)
				&& !EMChatManager.getInstance().isLoggedIn()) {
			EMChatManager.getInstance().login(hxId, password, new EMCallBack() {
				@Override
				public void onSuccess() {
					// Conversations are loaded only once the login has succeeded.
					EMChatManager.getInstance().loadAllConversations();
					Log.d(TAG, "chat session restored");
				}

				@Override
				public void onError(int code, String message) {
					Log.e(TAG, "chat session not restored: " + code + " " + message);
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
		}
	}

	/**
	 * The contact list, keyed by chat user name; read from the saved list the first time after a
	 * start. Null before {@link #onInit} when none was set.
	 */
	public synchronized Map<String, UserHx> getContactList() {
		// Without appContext the map stays null. Once built, it is cached and the saved list is
		// not read again. Users with no user name are skipped, and among duplicate names the last
		// one wins.
		if (contactList == null && appContext != null) {
			Map<String, UserHx> map = new HashMap<String, UserHx>();
			List<UserHx> saved = new ContactsSaver(appContext).load();
			for (UserHx user : saved) {
				if (user.getUsername() != null) {
					map.put(user.getUsername(), user);
				}
			}
			contactList = map;
		}
		return contactList;
	}

	/**
	 * Replaces only the in-memory map; nothing is written to ContactsSaver.
	 */
	public synchronized void setContactList(Map<String, UserHx> contactList) {
		this.contactList = contactList;
	}

	/** The chat user name of the logged-in user, or null. */
	public synchronized String getHXId() {
		return hxId;
	}

	public synchronized void setHXId(String hxId) {
		this.hxId = hxId;
		// Also written to preferences, where null removes the key.
		store(KEY_HX_ID, hxId);
	}

	public synchronized String getPassword() {
		return password;
	}

	public synchronized void setPassword(String password) {
		this.password = password;
		store(KEY_PASSWORD, password);
	}

	/**
	 * Ends the chat session: forgets the password and the contact list (the user name stays for the
	 * next login) and logs out of the chat service, which then calls {@code callback} (may be null).
	 */
	public void logout(EMCallBack callback) {
		// Local state is cleared under the lock, and the service logout is called after the lock
		// is released.
		synchronized (this) {
			setPassword(null);
			contactList = null;
			if (appContext != null) {
				new ContactsSaver(appContext).clear();
			}
		}
		EMChatManager.getInstance().logout(callback);
	}

	private SharedPreferences prefs() {
		// Needs appContext. onInit sets it before reading here, and store checks it first.
		return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private void store(String key, String value) {
		if (appContext == null) {
			return;
		}
		SharedPreferences.Editor editor = prefs().edit();
		// null removes the key, so a later onInit reads nothing instead of an old value.
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		editor.commit();
	}
}
