/*
 * On click it asks the activity for a new city picker view and shows it in a MyAlertDialog with 取消
 * and 保存 buttons; 保存 copies the picked address, while 取消 runs an empty handler.
 */
package com.welleno.cosplayapp.activity;

import android.view.View;

import com.welleno.viewmy.MyAlertDialog;

/**
 * 显示城市选择保存对话框
 */
class ShowSaveDialogListener implements View.OnClickListener {
    final ReleaseTransactionActivity activity;

    ShowSaveDialogListener(ReleaseTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View pickerView = this.activity.createCityPicker();
        MyAlertDialog dialog = (new MyAlertDialog(this.activity)).builder().setView(pickerView).setNegativeButton("取消", new DialogCancelListener(this));
        dialog.setPositiveButton("保存", new DialogSaveListener(this));
        dialog.show();

    }
}
