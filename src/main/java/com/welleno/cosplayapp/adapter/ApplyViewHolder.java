/*
 * Caches the child views of one applicant row. TaskApplyAdapter.bindViews fills it once after
 * inflation, and a recycled row reaches it again through the row's tag.
 */
package com.welleno.cosplayapp.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.custom.CircleImageView;

public class ApplyViewHolder {

    final TaskApplyAdapter adapter;


    public ApplyViewHolder(TaskApplyAdapter adapter) {
        this.adapter = adapter;
    }
    CheckBox selectBox;
    TextView nameText;
    ImageView vipImage;
    CircleImageView avatar;
    TextView nullDataText;
    RelativeLayout fillDataLayout;

}
