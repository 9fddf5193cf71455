/*
 * Stand-in for the Easemob chat SDK, which cannot be had here. Written from how this app's
 * callers use it; only the members they need.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contacts and blacklist of the in-memory chat service. The contacts of a user are the partners of
 * that user's one-to-one conversations, less the blacklisted ones.
 */
public class EMContactManager {

	private static final EMContactManager INSTANCE = new EMContactManager();

	private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();
	private volatile boolean reachable = true;

	private EMContactManager() {
	}

	public static EMContactManager getInstance() {
		return INSTANCE;
	}

	/** false: contact and blacklist fetches fail, as when the chat server drops after a sign-in. */
	public void setReachable(boolean reachable) {
		this.reachable = reachable;
	}

	/**
	 * User names of the current user's contacts.
	 *
	 * @throws EaseMobException when nobody is logged in
	 */
	public List<String> getContactUserNames() throws EaseMobException {
		String user = requireUser();
		List<String> blocked = blackListOf(user);
		List<String> names = new ArrayList<String>();
		for (EMConversation conversation : EMChatManager.getInstance().currentConversations()) {
			String name = conversation.getUserName();
			if (conversation.getType() == EMConversation.EMConversationType.Chat
					&& !name.equals(user) && !blocked.contains(name)) {
				names.add(name);
			}
		}
		return names;
	}

	/**
	 * The current user's blacklist as last saved.
	 *
	 * @throws EaseMobException when nobody is logged in
	 */
	public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		return blackListOf(requireUser());
	}

	/** Replaces the current user's blacklist; does nothing when nobody is logged in. */
	public synchronized void saveBlackList(List<String> userNames) {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			return;
		}
		blackLists.put(user, userNames == null ? new ArrayList<String>()
				: new ArrayList<String>(userNames));
	}

	private synchronized List<String> blackListOf(String user) {
		List<String> list = blackLists.get(user);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	private String requireUser() throws EaseMobException {
		if (!reachable) {
			throw new EaseMobException("chat server unreachable");
		}
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		return user;
	}
}
