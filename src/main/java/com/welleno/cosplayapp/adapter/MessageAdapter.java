/*
 * Binds a feed of Message posts to item_index rows, each through a MessageViewHolder kept in the
 * row's tag. A post with a non-blank pic uses the big-image layout with its first picture;
 * otherwise it uses the text-only layout. Every row then shows the comment count, author, time and
 * praise state. The author comes from the message's own user when present, else from the userInfo
 * given to the five-argument constructor. Praise taps go to the OnPraiseClickListener, share taps
 * to ShareClickListener, and avatar taps to a profile listener.
 */
package com.welleno.cosplayapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Message;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MessageAdapter extends BaseAdapter {
	
	/**
	 * Package-visible, like listener and userInfo, because the click listener classes in this
	 * package read them.
	 */
	Context context;
	private List<Message> messages = new ArrayList<Message>();
	private Activity activity;
	OnPraiseClickListener listener;
	/**
	 * Set only by the five-argument constructor; the four-argument one leaves it null.
	 */
	UserInfo userInfo; //消息中没有用户信息时使用

	/**
	 * The context is cast to Activity, so any other context type throws ClassCastException here.
	 * imageSize becomes both the w and h number in the big-image URL suffix.
	 */
	public MessageAdapter(Context context, List<Message> messages, int imageSize, OnPraiseClickListener listener) {
		super();
		this.context = context;
		this.messages = messages;
		this.imageSize = imageSize;
		this.activity = (Activity) context;
		this.listener = listener;
	}
	
	public MessageAdapter(Context context, List<Message> messages, int imageSize, UserInfo userInfo, OnPraiseClickListener listener) {
		super();
		this.context = context;
		this.messages = messages;
		this.imageSize = imageSize;
		this.userInfo = userInfo;
		this.activity = (Activity) context;
		this.listener = listener;
	}

	/**
	 * Only swaps the reference; the list redraws after the caller calls notifyDataSetChanged.
	 */
	public void setMessages(List<Message> messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other adapters in this package, this returns the real Message. It throws
		// IndexOutOfBoundsException for a position outside the list.
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Assigned once by either constructor and read on every bind.
	 */
	private int imageSize;

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		MessageViewHolder viewHolder;
		// The message is fetched before any inflating, so position must be a valid index into
		// messages.
		Message message = messages.get(position);
		if (convertView == null) {

			viewHolder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index, null);
			this.initViews(viewHolder, convertView);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}
		// applyNumText is hidden on every bind and nothing in getView shows it again.
		viewHolder.applyNumText.setVisibility(View.GONE);
		
		// isNotBlank treats a null, empty or whitespace-only pic as no picture, which selects the
		// text-only layout.
		if (StringUtils.isNotBlank(message.getPic())) {
			viewHolder.bigImageLayout.setVisibility(View.VISIBLE);
			viewHolder.simpleLayout.setVisibility(View.GONE);
		
			String headImgUrl = ApiUrls.imageBaseUrl + message.getPic().split(",")[0] + "@" + imageSize + "w_" + imageSize + "h_1e_1c_50Q.jpg";
			ImageLoaderUtils.displayImage(context, headImgUrl, viewHolder.bigImage, 
					R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
			viewHolder.titleText.setText(message.getShortContent());
			// In the big-image layout, moneyAddrText is always hidden and labelText shows only for
			// a non-blank label string.
			viewHolder.moneyAddrText.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(message.getLableStr())) {
				viewHolder.labelText.setVisibility(View.VISIBLE);
				viewHolder.labelText.setText(message.getLableStr());
			} else {
				viewHolder.labelText.setVisibility(View.GONE);
			}
		} else {

			// The text-only layout uses titleText2 and labelText2. Its label sits inside
			// labelLayout, so the whole strip hides when the label is blank.
			viewHolder.bigImageLayout.setVisibility(View.GONE);
			viewHolder.simpleLayout.setVisibility(View.VISIBLE);
			
			viewHolder.titleText2.setText(message.getShortContent());
			viewHolder.moneyAddrLayout.setVisibility(View.GONE);
			if (StringUtils.isNotBlank(message.getLableStr())) {

				viewHolder.labelLayout.setVisibility(View.VISIBLE);
				viewHolder.labelText2.setText(message.getLableStr());
			} else {

				viewHolder.labelLayout.setVisibility(View.GONE);
			}
		}
		
			// Appending "" turns the numeric count into its decimal string for setText.
			viewHolder.commentCountText.setText(message.getCommentCount() + "");
		
		
		
		// With no user on the message, the badge, avatar and name come from userInfo. The avatar
		// then opens that user through MessageAuthorClickListener, which reads userInfo at click
		// time.
		if(message.getUserVo() == null)
		{
			if (userInfo.getIsExpert() == 1) {
				viewHolder.vipImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.vipImage.setVisibility(View.GONE);
			}

			String headImgUrl = ApiUrls.imageBaseUrl + userInfo.getPic() + "@200w_200h_1e_1c_75Q.jpg";
			ImageLoaderUtils.displayImage(context, headImgUrl, viewHolder.headImage, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
			viewHolder.nameText.setText(userInfo.getName());
			viewHolder.headImage.setOnClickListener(new MessageAuthorClickListener(this));
		}
		
		// The count text is pink when getIsPraise is 1 and gray otherwise. The same choice is
		// applied again after the count is set below.
		if(message.getIsPraise() == 1)
		{
			viewHolder.praiseCountText.setTextColor(context.getResources().getColor(R.color.index_pink));
		}else {
			viewHolder.praiseCountText.setTextColor(context.getResources().getColor(R.color.gray_80));
		}
		
		// When the message has its own user, the same fields are filled from it. The avatar
		// listener captures this message, so the tap opens its author. Exactly one of the two user
		// blocks runs on each bind.
		if(message.getUserVo() != null)
		{
			if (message.getUserVo().getIsExpert() == 1) {
				viewHolder.vipImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.vipImage.setVisibility(View.GONE);
			}

			String headImgUrl = ApiUrls.imageBaseUrl +message.getUserVo().getPic() + "@200w_200h_1e_1c_75Q.jpg";
			ImageLoaderUtils.displayImage(context, headImgUrl, viewHolder.headImage, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
			viewHolder.nameText.setText(message.getUserVo().getName());
			viewHolder.headImage.setOnClickListener(new MessageUserClickListener(this, message));
		}
		viewHolder.timeText.setText(message.getCreatetimeStr());
		
		viewHolder.praiseCountText.setText(message.getPraiseCount()+"");
		if(message.getIsPraise() == 1)
		{
			viewHolder.praiseCountText.setTextColor(context.getResources().getColor(R.color.index_pink));
		}else {
			viewHolder.praiseCountText.setTextColor(context.getResources().getColor(R.color.gray_80));
		}
		
		// Shows index_zan_icon2_17 when getIsPraise is 1 and index_zan_icon_17 otherwise.
		viewHolder.praiseImage.setImageResource(message.getIsPraise()==1?R.drawable.index_zan_icon2_17:R.drawable.index_zan_icon_17);
		// The praise layout's id is captured at bind time and passed with the row view, parent and
		// position. The listener is rebuilt on each bind, so a recycled row reports its current
		// position.
		int id = viewHolder.praiseLayout.getId();
		viewHolder.praiseLayout.setOnClickListener(new PraiseItemClickListener(this, convertView, parent, position, id));
		// The share listener captures this message and falls back to the adapter's userInfo when
		// the message has no user.
		viewHolder.transInfoLayout.setOnClickListener(new ShareClickListener(this, message));
		return convertView;
	}

	/**
	 * Runs once per freshly inflated item_index row. Every id must exist in that layout, since
	 * findViewById returns null for a missing one.
	 */
	private void initViews(final MessageViewHolder viewHolder, View convertView) {

		viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
		viewHolder.bigImageLayout = (RelativeLayout) convertView.findViewById(R.id.bigimgRe);
		viewHolder.simpleLayout = (LinearLayout) convertView.findViewById(R.id.simplela);
		viewHolder.halfBlackLayout = (LinearLayout) convertView.findViewById(R.id.halfblackla);
		viewHolder.labelLayout = (LinearLayout) convertView.findViewById(R.id.labella);
		viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
		viewHolder.applyNumText = (TextView) convertView.findViewById(R.id.applyNumtv);
		viewHolder.bigImage = (ImageView) convertView.findViewById(R.id.bigimg);
		viewHolder.vipImage = (ImageView) convertView.findViewById(R.id.vipimg);
		viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.headImg);
		viewHolder.labelText = (TextView) convertView.findViewById(R.id.labeltv);
		viewHolder.moneyAddrText = (TextView) convertView.findViewById(R.id.moneyaddrtv);
		viewHolder.labelText2 = (TextView) convertView.findViewById(R.id.labeltv2);
		viewHolder.moneyAddrText2 = (TextView) convertView.findViewById(R.id.moneyaddrtv2);
		viewHolder.titleText = (TextView) convertView.findViewById(R.id.titletv);
		viewHolder.titleText2 = (TextView) convertView.findViewById(R.id.titletv2);
		viewHolder.commentCountText = (TextView) convertView.findViewById(R.id.commenttv);
		viewHolder.praiseCountText = (TextView) convertView.findViewById(R.id.praisetv);
		viewHolder.moneyAddrLayout = (LinearLayout) convertView.findViewById(R.id.moneyaddrla);
		viewHolder.thirdLineText = (TextView) convertView.findViewById(R.id.thirdline);
		viewHolder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.praiseRe);
		viewHolder.praiseImage = (ImageView) convertView.findViewById(R.id.praiseImg);
		viewHolder.transInfoLayout = (RelativeLayout) convertView.findViewById(R.id.transInfo);
	}

}
