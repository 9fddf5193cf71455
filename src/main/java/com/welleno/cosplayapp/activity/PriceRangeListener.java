/*
 * Range listener that copies the seek bar's current minimum and maximum into the activity's two
 * price text views as decimal text; for example 50 and 300 become "50" and "300".
 */
package com.welleno.cosplayapp.activity;

import com.welleno.util.RangeSeekBar;
import com.welleno.util.RangeChangeListener;

/**
 * 价格区间变化监听
 */
class PriceRangeListener implements RangeChangeListener<Integer> {
    final ReleaseTransactionActivity activity;

    PriceRangeListener(ReleaseTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar<?> source, Integer minValue, Integer maxValue) {
        this.activity.minPriceText.setText(String.valueOf(minValue));
        this.activity.maxPriceText.setText(String.valueOf(maxValue));
    }
}
