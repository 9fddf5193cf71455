/*
 * Applies the gender picked in a dialog: item index 0, 1 or 2 sets sex to the same number with
 * matching label text, and the dialog is then closed.
 */
package com.welleno.cosplayapp;

import android.content.DialogInterface;

/**
 * @功能介绍:选择性别弹窗
 *
 */
class PersonalGenderDialogListener implements DialogInterface.OnClickListener {
    /**
     * 主活动
     */
    final PersonalActivity activity;

    /**
     * 活动构造
     *
     * @param activity
     */
    PersonalGenderDialogListener(PersonalActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件
     *
     * @param dialog
     * @param which
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An index outside 0 to 2 leaves sex and sexText unchanged but still dismisses the dialog.
        switch (which) {
            case 0:
                activity.sexText.setText("女");
                activity.sex = 0;
                break;
            case 1:
                activity.sexText.setText("男");
                activity.sex = 1;
                break;
            case 2:
                activity.sexText.setText("保密");
                activity.sex = 2;
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
