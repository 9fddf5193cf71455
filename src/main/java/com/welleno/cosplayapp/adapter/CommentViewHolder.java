/*
 * Holds the child views of one item_comment row for CommentAdapter. They are filled once by its
 * initViews and reused through the row's tag.
 */
package com.welleno.cosplayapp.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.custom.CircleImageView;

public class CommentViewHolder {
	TextView lineText;
	RelativeLayout fillDataLayout;
	TextView nullDataText;
	
	TextView nameText;
	TextView timeText;
	TextView contentText;
	
	ImageView vipImage;
	CircleImageView headImage;
	
	final CommentAdapter adapter;

    public CommentViewHolder(CommentAdapter adapter)
    {
        this.adapter = adapter;
    }
}
