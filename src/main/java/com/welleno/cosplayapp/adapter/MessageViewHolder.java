/*
 * Holds the child views of one item_index row for MessageAdapter. MessageAdapter's initViews fills
 * them once and they are reused through the row's tag. getView fills titleText and labelText for
 * posts with a picture, and titleText2 and labelText2 for posts without one. The praise and share
 * layouts receive fresh click listeners on each bind.
 */
package com.welleno.cosplayapp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.custom.CircleImageView;

public class MessageViewHolder {
	
	RelativeLayout bigImageLayout;
	LinearLayout simpleLayout;
	LinearLayout halfBlackLayout;
	LinearLayout labelLayout;
	LinearLayout moneyAddrLayout;
	
	TextView nameText;
	TextView timeText;
	
	TextView applyNumText;
	
	ImageView bigImage;
	ImageView vipImage;
	
	CircleImageView headImage;
	
	TextView labelText;
	TextView moneyAddrText;
	
	TextView labelText2;
	TextView moneyAddrText2;
	
	TextView titleText;
	TextView titleText2;
	
	TextView commentCountText;
	TextView praiseCountText;
	
	TextView thirdLineText;
	
	RelativeLayout praiseLayout;
	ImageView praiseImage;
	
	RelativeLayout transInfoLayout;
	
	final MessageAdapter adapter;

    public MessageViewHolder(MessageAdapter adapter)
    {
        this.adapter = adapter;
    }
}
