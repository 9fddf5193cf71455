/*
 * Thin layer over the EMChatManager singleton for the chat screens. Static helpers turn a stored
 * picture path into a sized avatar URL and a message time into a short label. The instance methods
 * depend on a chat login; the static ones do not.
 */
package com.welleno.cosplayapp.hxutil;

import android.content.Context;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.util.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Chat operations shared by the chat screens: opening a conversation, sending text, avatar URLs
 * and message times.
 */
public class ChatHelper {

	private final Context context;

	public ChatHelper(Context context) {
		this.context = context;
	}

	/** The logged-in chat user name, or null. */
	public String getCurrentUser() {
		return EMChatManager.getInstance().getCurrentUser();
	}

	/**
	 * The conversation with {@code userName}, with its messages marked read; null when nobody is
	 * logged in to the chat service.
	 */
	public EMConversation openConversation(String userName) {
		EMConversation conversation = EMChatManager.getInstance().getConversation(userName);
		if (conversation != null) {
			// Opening a conversation marks its messages read, so its unread count drops to zero as
			// soon as it is fetched.
			conversation.resetUnreadMsgCount();
		}
		return conversation;
	}

	/**
	 * Sends {@code text} to {@code userName}.
	 *
	 * @throws EaseMobException when nobody is logged in or the text is empty
	 */
	public EMMessage sendText(String userName, String text) throws EaseMobException {
		return EMChatManager.getInstance().sendTextMessage(userName, text);
	}

	/** Full URL of a 200x200 avatar for a stored picture path; null for no picture. */
	public static String avatarUrl(String pic) {
		if (pic == null || pic.length() == 0) {
			return null;
		}
		return ApiUrls.imageBaseUrl + pic + "@200w_200h_1e_1c_75Q.jpg";
	}

	/** Shows the avatar of a stored picture path in {@code imageView}. */
	public static void displayAvatar(ImageView imageView, String pic) {
		// A path that avatarUrl maps to null is passed on as a null URL. Every drawable argument
		// here is no_picture.
		ImageLoaderUtils.displayImage(imageView.getContext(), avatarUrl(pic), imageView,
				R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
	}

	/** "HH:mm" for today, "MM-dd HH:mm" for another day of this year, else "yyyy-MM-dd HH:mm". */
	public static String formatTime(long millis) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		String pattern;
		// The year is compared first, because DAY_OF_YEAR alone would match the same calendar day
		// in another year. A time from last year gets the full pattern even when it was only hours
		// ago.
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			pattern = "yyyy-MM-dd HH:mm";
		} else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
			pattern = "MM-dd HH:mm";
		} else {
			pattern = "HH:mm";
		}
		// Locale.CHINA fixes the output whatever the device locale is.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}
}
