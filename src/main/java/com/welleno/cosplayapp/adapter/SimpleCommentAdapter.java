/*
 * Binds every comment in a list to an item_comment row. It has no placeholder row, so an empty
 * list shows nothing. A comment with no user is drawn with the app's current user from
 * MyApplication; otherwise its own user is used. The content goes through SmileUtils with no reply
 * prefix. Avatar taps go to SimpleCommentClickListener, which picks the user the same way.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.hxutil.SmileUtils;
import com.welleno.cosplayapp.pojo.Comment;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;

import java.util.List;

public class SimpleCommentAdapter extends BaseAdapter {

	/**
	 * Package-visible so SimpleCommentClickListener can start activities from it.
	 */
	Context context;
	private List<Comment> comments;

	public SimpleCommentAdapter(Context context, List<Comment> comments) {
		super();
		this.context = context;
		this.comments = comments;
	}

	/**
	 * Only swaps the reference; the list redraws after the caller calls notifyDataSetChanged.
	 */
	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// There is no placeholder, so an empty list yields zero rows.
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The comment is fetched before any inflating, so position must be a valid index.
		Comment comment = comments.get(position);
		SimpleCommentViewHolder viewHolder;
		if (convertView == null) {

			viewHolder = new SimpleCommentViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
			this.initViews(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SimpleCommentViewHolder) convertView.getTag();
		}
		// With no user on the comment, the badge, avatar and name come from MyApplication's
		// current user, looked up again on each bind.
		if(comment.getUserVo() == null)
		{
			UserInfo userInfo = MyApplication.getInstance().getUser();
			if (userInfo.getIsExpert() == 1) {
				viewHolder.vipImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.vipImage.setVisibility(View.GONE);
			}

			String headImgUrl = ApiUrls.imageBaseUrl + userInfo.getPic() + "@200w_200h_1e_1c_75Q.jpg";
			ImageLoaderUtils.displayImage(context, headImgUrl, viewHolder.headImage, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
			viewHolder.nameText.setText(userInfo.getName());
		}
		// This is a separate check rather than an else, but the two conditions exclude each other,
		// so exactly one block fills the row.
		if(comment.getUserVo() != null)
		{
			if (comment.getUserVo().getIsExpert() == 1) {
				viewHolder.vipImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.vipImage.setVisibility(View.GONE);
			}

			String headImgUrl = ApiUrls.imageBaseUrl + comment.getUserVo().getPic() + "@200w_200h_1e_1c_75Q.jpg";
			ImageLoaderUtils.displayImage(context, headImgUrl, viewHolder.headImage, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
			viewHolder.nameText.setText(comment.getUserVo().getName());
		}
		
		viewHolder.timeText.setText(comment.getUpdatetimeStr());
		// Only the raw content is shown, with smiley spans; replyUserId is not consulted here.
		Spannable span = SmileUtils.getSmiledText(context, comment.getContent());
		viewHolder.contentText.setText(span, TextView.BufferType.SPANNABLE);

		// Rebuilt on each bind, so a recycled row opens the user shown for this comment.
		viewHolder.headImage.setOnClickListener(new SimpleCommentClickListener(this, comment));
		return convertView;
	}

	/**
	 * Only the five views this adapter fills are looked up. The layout's other children keep the
	 * state they were inflated with.
	 */
	private void initViews(SimpleCommentViewHolder viewHolder, View convertView) {

		viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
		viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
		viewHolder.contentText = (TextView) convertView.findViewById(R.id.content);
		viewHolder.vipImage = (ImageView) convertView.findViewById(R.id.vipimg);
		viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.headImg);
	}
	
	
}
