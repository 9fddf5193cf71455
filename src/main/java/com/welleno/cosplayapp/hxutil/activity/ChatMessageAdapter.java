/*
 * Renders the message rows of the chat screen. ChatActivity fills the adapter and calls setMe
 * before each reload, and the `me` value decides each row's side and styling. Rows are recycled
 * through a ViewHolder, so every property is set in both branches; otherwise a reused row would
 * keep the look of its earlier message.
 */
package com.welleno.cosplayapp.hxutil.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.hxutil.ChatHelper;
import com.welleno.cosplayapp.hxutil.SmileUtils;

import java.util.ArrayList;

/**
 * Messages of ChatActivity (row_chat_message): the partner's on the left with the partner's
 * avatar, mine on the right. The time is shown above a message when it is five minutes or more
 * after the one before.
 */
class ChatMessageAdapter extends ArrayAdapter<EMMessage> {

	/**
	 * Five minutes in milliseconds is 300000.
	 */
	private static final long TIME_GAP = 5 * 60 * 1000;

	private final LayoutInflater inflater;
	private final String partnerPic;
	/**
	 * This is null until setMe is called, and while it is null every message is drawn on the left.
	 */
	private String me;

	ChatMessageAdapter(Context context, String partnerPic) {
		// Resource 0 is never used, because getView inflates its own layout. The adapter gets its
		// own mutable ArrayList so that clear and addAll work.
		super(context, 0, new ArrayList<EMMessage>());
		this.inflater = LayoutInflater.from(context);
		this.partnerPic = partnerPic;
	}

	/** The chat user name whose messages go on the right. */
	void setMe(String me) {
		this.me = me;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_message, parent, false);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.chat_row_time);
			holder.line = (LinearLayout) convertView.findViewById(R.id.chat_row_line);
			holder.avatar = (ImageView) convertView.findViewById(R.id.chat_row_avatar);
			holder.text = (TextView) convertView.findViewById(R.id.chat_row_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EMMessage message = getItem(position);
		EMMessage previous = position > 0 ? getItem(position - 1) : null;
		// Example: the previous message at 10:00:00 and this one at 10:04:59 differ by 299000, so
		// the time is hidden; at 10:05:00 they differ by exactly 300000, so the time is shown. The
		// first row always shows its time, and a negative difference never does.
		if (previous == null || message.getMsgTime() - previous.getMsgTime() >= TIME_GAP) {
			holder.time.setText(ChatHelper.formatTime(message.getMsgTime()));
			holder.time.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the space as well. This branch is needed because a recycled row may
			// still show the time of its earlier message.
			holder.time.setVisibility(View.GONE);
		}

		holder.text.setText(SmileUtils.getSmiledText(getContext(), message.getText()),
				TextView.BufferType.SPANNABLE);
		// The cast assumes the text view's parent in row_chat_message is a LinearLayout. The same
		// params object is reused when the row is recycled, so each branch sets both margins.
		LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) holder.text.getLayoutParams();
		// Density turns 48 dp into pixels; at a density of 2.0 the margin is 96 px, kept on the
		// side away from the sender.
		float density = getContext().getResources().getDisplayMetrics().density;
		// When getFrom() is null, equals returns false and the message goes on the left.
		if (me != null && me.equals(message.getFrom())) {
			holder.line.setGravity(Gravity.RIGHT);
			holder.avatar.setVisibility(View.GONE);
			holder.text.setBackgroundResource(R.color.pink);
			holder.text.setTextColor(getContext().getResources().getColor(R.color.white));
			textParams.leftMargin = (int) (48 * density);
			textParams.rightMargin = 0;
		} else {
			holder.line.setGravity(Gravity.LEFT);
			holder.avatar.setVisibility(View.VISIBLE);
			// The avatar is set on every left row because a recycled view may show someone else's
			// picture or none.
			ChatHelper.displayAvatar(holder.avatar, partnerPic);
			holder.text.setBackgroundResource(R.color.white);
			holder.text.setTextColor(getContext().getResources().getColor(R.color.B_black));
			textParams.leftMargin = 0;
			textParams.rightMargin = (int) (48 * density);
		}
		// Setting the params again makes the view lay out with the changed margins.
		holder.text.setLayoutParams(textParams);
		return convertView;
	}

	/**
	 * Holds the child views looked up once per inflated row, stored as the row's tag.
	 */
	private static class ViewHolder {
		TextView time;
		LinearLayout line;
		ImageView avatar;
		TextView text;
	}
}
