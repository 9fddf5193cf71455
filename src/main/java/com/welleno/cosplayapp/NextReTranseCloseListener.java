/*
 * Click listener that only finishes NextReTranseActivity, without the reFinish broadcast that
 * NextReTranseFinishClickListener sends.
 */
package com.welleno.cosplayapp;

import android.view.View;

class NextReTranseCloseListener implements View.OnClickListener {

    final NextReTranseActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     */
    NextReTranseCloseListener(NextReTranseActivity activity) {
        this.activity = activity;
    }


    /**
     * 关闭页面监听
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
