/*
 * Click listener that copies the activity's current city string into cityTv and sets that text to
 * the B_black colour.
 */
package com.welleno.cosplayapp;

import android.view.View;

class ResetRegionClickListener implements View.OnClickListener {
    final NewScreenActivity activity;

    ResetRegionClickListener(NewScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cityTv.setTextColor(activity.getResources().getColor(R.color.B_black));
        activity.cityTv.setText(activity.city);
    }
}
