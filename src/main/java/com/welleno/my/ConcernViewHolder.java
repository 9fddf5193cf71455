/*
 * Per-row cache of the views that a concern list row needs; ConcernListAdapter stores it as the
 * row's tag.
 */
package com.welleno.my;

import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.custom.CircleImageView;

class ConcernViewHolder {
	final MyConcernActivity activity;
	
	TextView nameView, professionView;
	CircleImageView avatarView;
	ImageView vipView;
	
	ConcernViewHolder(MyConcernActivity activity) {
		this.activity = activity;
	}
}
