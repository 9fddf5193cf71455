/*
 * On a long press of the title, tints the title view with the halfB color and opens a sheet with
 * one blue copy item. That item's CopyClickListener copies the text and resets the background.
 */
package com.welleno.cosplayapp.activity;

import android.view.View;

import com.welleno.cosplayapp.R;
import com.welleno.util.ActionSheetBuilder;
import com.welleno.util.ActionSheetColor;

class CopyLongClickListener implements View.OnLongClickListener {

    final DetailActivity activity;

    CopyLongClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.titleTv.setBackgroundColor(activity.getResources()
                .getColor(R.color.halfB));
        new ActionSheetBuilder(activity).builder()
                .setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("复制", ActionSheetColor.Blue,
                        new CopyClickListener(this)).show();
        // Returning false reports the long press as not consumed to the view.
        return false;
    }
}
