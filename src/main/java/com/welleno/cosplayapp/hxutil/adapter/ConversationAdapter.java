/*
 * Renders one row per conversation in the chat history list. The name and avatar come from
 * userHxMap, keyed by the conversation's chat user name; the row shows the last message with
 * smileys through SmileUtils, its time through ChatHelper.formatTime, and an unread badge. Rows
 * are recycled through a ViewHolder, so every view is set for each position.
 */
package com.welleno.cosplayapp.hxutil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.hxutil.ChatHelper;
import com.welleno.cosplayapp.hxutil.SmileUtils;
import com.welleno.cosplayapp.hxutil.domain.UserHx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the conversation list (row_chat_history): the partner's nick and avatar from the user
 * map (the chat user name when the map has no entry), the last message with its smileys, its time,
 * and the unread count.
 */
public class ConversationAdapter extends ArrayAdapter<EMConversation> {

	private final LayoutInflater inflater;
	/**
	 * Never null: it starts empty, and the setter replaces null with an empty map.
	 */
	private Map<String, UserHx> userHxMap = new HashMap<String, UserHx>();

	public ConversationAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
	}

	/** Nick and avatar per chat user name; null clears it. */
	public void setUserHxMap(Map<String, UserHx> userHxMap) {
		// The map passed in is kept by reference, so later changes to it show up at the next
		// getView. This method does not refresh the list itself.
		this.userHxMap = userHxMap == null ? new HashMap<String, UserHx>() : userHxMap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.conv_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.conv_name);
			holder.message = (TextView) convertView.findViewById(R.id.conv_message);
			holder.time = (TextView) convertView.findViewById(R.id.conv_time);
			holder.unread = (TextView) convertView.findViewById(R.id.conv_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EMConversation conversation = getItem(position);
		String userName = conversation.getUserName();
		// When the map has no entry, both nick and pic stay null, and the row falls back to the
		// user name and passes null as the avatar.
		UserHx userHx = userHxMap.get(userName);
		String nick = userHx != null ? userHx.getNickName() : null;
		// An empty nick also falls back to the chat user name.
		holder.name.setText(nick != null && nick.length() > 0 ? nick : userName);
		ChatHelper.displayAvatar(holder.avatar, userHx != null ? userHx.getPic() : null);

		EMMessage last = conversation.getLastMessage();
		// A conversation with no last message clears both texts, which a recycled row needs so
		// that old text does not remain.
		if (last != null) {
			holder.message.setText(SmileUtils.getSmiledText(getContext(), last.getText()),
					TextView.BufferType.SPANNABLE);
			holder.time.setText(ChatHelper.formatTime(last.getMsgTime()));
		} else {
			holder.message.setText("");
			holder.time.setText("");
		}

		int unread = conversation.getUnreadMsgCount();
		if (unread > 0) {
			// Example: 7 shows "7", 99 shows "99", and 100 shows "99+".
			holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
			holder.unread.setVisibility(View.VISIBLE);
		} else {
			// A count of zero or less hides the badge.
			holder.unread.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView message;
		TextView time;
		TextView unread;
	}
}
