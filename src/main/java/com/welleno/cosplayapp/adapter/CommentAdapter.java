/*
 * Feeds a list of comments into item_comment rows. Each row's child views are cached in a
 * CommentViewHolder stored in the row's tag. When the list is empty it still reports one row and
 * shows only the layout's empty-data text, so getView checks the list size before indexing it. A
 * reply comment gets a colored HTML prefix naming the replied-to user before its text. All text is
 * passed through SmileUtils. Tapping an avatar starts TaActivity through CommentUserClickListener,
 * which reads this adapter's context.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.hxutil.SmileUtils;
import com.welleno.cosplayapp.pojo.Comment;
import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	/**
	 * Package-visible so CommentUserClickListener can build and start its intent from it.
	 */
	Context context;
	private List<Comment> comments;

	public CommentAdapter(Context context, List<Comment> comments) {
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
		// one placeholder row when there are no comments
		return comments.size() == 0 ? 1 : comments.size();
	}

	/**
	 * Returns null for every position, so the adapter's item API gives no access to the Comment
	 * objects.
	 */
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

		CommentViewHolder viewHolder;
		// A new row is inflated only when there is no recycled view. A recycled row carries its
		// holder in its tag, so initViews runs once per row view, not once per bind.
		if (convertView == null) {

			viewHolder = new CommentViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
			this.initViews(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		
		// This is the placeholder row, at position 0, and comments is not indexed. Both branches
		// set all three visibilities because a recycled row keeps whatever state its last bind
		// left.
		if (comments.size() == 0) {
			viewHolder.lineText.setVisibility(View.GONE);
			viewHolder.nullDataText.setVisibility(View.VISIBLE);
			viewHolder.fillDataLayout.setVisibility(View.GONE);
		} else {
			viewHolder.lineText.setVisibility(View.VISIBLE);
			viewHolder.nullDataText.setVisibility(View.GONE);
			viewHolder.fillDataLayout.setVisibility(View.VISIBLE);
			Comment comment = comments.get(position);
			// The expert badge shows only when getIsExpert is exactly 1. Setting GONE otherwise
			// stops a recycled row from keeping an earlier comment's badge.
			if (comment.getUserVo().getIsExpert() == 1) {
				viewHolder.vipImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.vipImage.setVisibility(View.GONE);
			}
			String headImgUrl = ApiUrls.imageBaseUrl + comment.getUserVo().getPic() + "@200w_200h_1e_1c_75Q.jpg";
			ImageLoaderUtils.displayImage(context, headImgUrl, viewHolder.headImage, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
			viewHolder.nameText.setText(comment.getUserVo().getName());
			viewHolder.timeText.setText(comment.getUpdatetimeStr());
			Spannable span;
			// A replyUserId of 0 shows the content as is. Any other value builds HTML with a gray
			// fixed prefix and the replied-to user's name in pink, then the content. SmileUtils
			// then converts the resulting Spanned.
			if (comment.getReplyUserId() == 0) {
				span = SmileUtils.getSmiledText(context,comment.getContent());
			} else {
				span = SmileUtils.getSmiledText(context, Html.fromHtml("<font color=#808080> 回复 </font>" + "<font color=#F86D82 >" + comment.getReplyUserVo().getName()
						+ " : </font><font color=black></font>" + comment.getContent()));
			}
			
			// BufferType.SPANNABLE keeps the color and smiley spans on the text.
			viewHolder.contentText.setText(span, TextView.BufferType.SPANNABLE);

			// A new listener is made on each bind, so a recycled row's avatar opens this comment's
			// author, not the one shown before.
			viewHolder.headImage.setOnClickListener(new CommentUserClickListener(this, comment));
		}
		return convertView;
	}

	/**
	 * Runs once per freshly inflated row. findViewById returns null for any id missing from
	 * item_comment, and getView would then fail on first use.
	 */
	private void initViews(CommentViewHolder viewHolder, View convertView) {

		viewHolder.lineText = (TextView) convertView.findViewById(R.id.lineTv);
		viewHolder.fillDataLayout = (RelativeLayout) convertView.findViewById(R.id.fillDataRl);
		viewHolder.nullDataText = (TextView) convertView.findViewById(R.id.nullDataTv);
		viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
		viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
		viewHolder.contentText = (TextView) convertView.findViewById(R.id.content);
		viewHolder.vipImage = (ImageView) convertView.findViewById(R.id.vipimg);
		viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.headImg);
	}
	
	
}
