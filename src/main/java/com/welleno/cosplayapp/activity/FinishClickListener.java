/*
 * Click listener that closes ReleaseTransactionActivity by calling finish, whichever view was
 * clicked.
 */
package com.welleno.cosplayapp.activity;

import android.view.View;

/**
 * 关闭当前页面
 */
class FinishClickListener implements View.OnClickListener {
    final ReleaseTransactionActivity activity;

    FinishClickListener(ReleaseTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
