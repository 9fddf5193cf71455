/*
 * Caches the five item_comment views that SimpleCommentAdapter fills. They are set once by its
 * initViews and reused through the row's tag.
 */
package com.welleno.cosplayapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.custom.CircleImageView;

public class SimpleCommentViewHolder {
	
	TextView nameText;
	TextView timeText;
	TextView contentText;
	
	ImageView vipImage;
	CircleImageView headImage;
	
	final SimpleCommentAdapter adapter;

    public SimpleCommentViewHolder(SimpleCommentAdapter adapter)
    {
        this.adapter = adapter;
    }
}
