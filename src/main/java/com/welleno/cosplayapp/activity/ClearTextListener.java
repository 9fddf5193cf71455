/*
 * Click listener that empties the register screen's account field by setting its text to an empty
 * string.
 */
package com.welleno.cosplayapp.activity;

import android.view.View;

/**
 * 清空账号输入框点击事件
 */
class ClearTextListener implements View.OnClickListener {
    final RegisterActivity activity;

    ClearTextListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.accountEdit.setText("");
    }
}
