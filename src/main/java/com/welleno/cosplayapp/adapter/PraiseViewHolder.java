/*
 * Caches the child views of one item_prise row; PraiseAdapter's initViews fills them once and the
 * holder travels in the row's tag.
 */
package com.welleno.cosplayapp.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.custom.CircleImageView;

public class PraiseViewHolder {
	
	TextView nullDataText;
	RelativeLayout fillDataLayout;
	
	TextView nameText;
	
	ImageView vipImage;
	CircleImageView headImage;
	
	final PraiseAdapter adapter;

    public PraiseViewHolder(PraiseAdapter adapter)
    {
        this.adapter = adapter;
    }
}
