/*
 * On click, broadcasts a reFinish intent and then finishes NextReTranseActivity, the same two
 * steps NextReTranseJsonHandler takes after a successful post.
 */
package com.welleno.cosplayapp;

import android.content.Intent;
import android.view.View;

class NextReTranseFinishClickListener implements View.OnClickListener {

    final NextReTranseActivity activity;

    /**
     * 构造方法
     * @param activity
     */
    NextReTranseFinishClickListener(NextReTranseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("reFinish");
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
