/*
 * Mirrors a range seek bar into NewScreenActivity's two amount fields. Each change writes the new
 * start into the minimum field and the new end into the maximum field, as decimal text.
 */
package com.welleno.cosplayapp;

import com.welleno.util.RangeSeekBar;

class AmountRangeListener implements com.welleno.util.RangeChangeListener<Integer> {
    AmountRangeListener(final NewScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar<?> observable, Integer start, Integer end) {
        activity.minAmountEdit.setText(String.valueOf(start));
        activity.maxAmountEdit.setText(String.valueOf(end));
    }

    final NewScreenActivity activity;
}
