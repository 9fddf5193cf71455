/*
 * Stand-in for the Easemob chat SDK, which cannot be had here. Written from how this app's
 * callers use it; only the members they need.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of the in-memory chat service: the ids of the current user's group conversations.
 */
public class EMGroupManager {

	private static final EMGroupManager INSTANCE = new EMGroupManager();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Ids of the groups the current user chats in.
	 *
	 * @throws EaseMobException when nobody is logged in
	 */
	public List<String> getGroupsFromServer() throws EaseMobException {
		if (EMChatManager.getInstance().getCurrentUser() == null) {
			throw new EaseMobException("not logged in");
		}
		List<String> groups = new ArrayList<String>();
		for (EMConversation conversation : EMChatManager.getInstance().currentConversations()) {
			if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
				groups.add(conversation.getUserName());
			}
		}
		return groups;
	}
}
