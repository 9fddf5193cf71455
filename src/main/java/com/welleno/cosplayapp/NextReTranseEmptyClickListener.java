/*
 * Click listener whose onClick does nothing, so a view given it takes taps without any effect.
 */
package com.welleno.cosplayapp;

import android.view.View;

class NextReTranseEmptyClickListener implements View.OnClickListener {

    final NextReTranseActivity activity;

    /**
     * 构造方法
     * @param activity
     */
    NextReTranseEmptyClickListener(NextReTranseActivity activity){
        this.activity = activity;
    }

    /**
     * 点击后不做任何处理
     * @param view
     */
    @Override
    public void onClick(View view) {
    }
}
