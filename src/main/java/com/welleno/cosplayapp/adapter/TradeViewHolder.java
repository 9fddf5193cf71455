/*
 * Caches the child views of one trade row for TradeAdapter; bindView fills it once and the row's
 * tag brings it back when the row is reused. headerLayout with bigImage, titleText, moneyText and
 * labelText serves trades with pictures, while simpleLayout, labelLayout and the fields ending in
 * 2 serve trades without.
 */
package com.welleno.cosplayapp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.custom.CircleImageView;

public class TradeViewHolder {

    final TradeAdapter adapter;

    public TradeViewHolder(TradeAdapter adapter) {
        this.adapter = adapter;
    }

    RelativeLayout headerLayout;

    LinearLayout simpleLayout;

    LinearLayout labelLayout;

    LinearLayout halfBlackLayout;

    TextView nameText;

    CircleImageView headImage;

    TextView timeText;

    TextView	applyCountText;

    ImageView bigImage;
    
    ImageView vipImage;

    TextView labelText;

    TextView titleText;

    TextView	moneyText;

    TextView labelText2;

    TextView titleText2;

    TextView	moneyText2;

    TextView thirdLineText;

    TextView commentText;//评论数

    TextView praiseText;//赞数

    RelativeLayout praiseLayout;
    
    ImageView praiseImage;
    
    RelativeLayout transLayout;//分享
}
