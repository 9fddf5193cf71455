/*
 * Caches the child views of one task list row so TaskListAdapter can look them up once per
 * inflated row and reach them again from a recycled row. The fields are package-private and stay
 * unset until the adapter assigns them, so any view it never looks up remains null.
 */
package com.welleno.cosplayapp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.custom.CircleImageView;

public class ListItemHolder {

    final TaskListAdapter adapter;

    public ListItemHolder(TaskListAdapter adapter) {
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

    ImageView thumbImage;//赞
   
    RelativeLayout praiseLayout;
    
    RelativeLayout transLayout;//分享
}
