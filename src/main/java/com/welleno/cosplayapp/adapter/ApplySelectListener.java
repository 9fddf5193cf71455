/*
 * Confirms the choice of an applicant. When the row's checkbox becomes checked, it opens a dialog
 * whose cancel button unchecks the box again and whose confirm button sends the select request.
 */
package com.welleno.cosplayapp.adapter;

import android.widget.CompoundButton;

import com.welleno.cosplayapp.pojo.TaskApply;
import com.welleno.viewmy.MyAlertDialog;

class ApplySelectListener implements CompoundButton.OnCheckedChangeListener {
    private final ApplyViewHolder holder;
    private final TaskApply item;
    final TaskApplyAdapter adapter;

    ApplySelectListener(TaskApplyAdapter adapter, ApplyViewHolder holder, TaskApply item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a check opens the dialog, so the uncheck done by the cancel path does not open it
        // again.
        if(b){
            MyAlertDialog dialog = new MyAlertDialog(adapter.context).builder().setTitle("提示").
                    setMsg("确认选中此报名人？");
            dialog.setNegativeButton("取消", new CancelSelectListener(holder));
            dialog.setPositiveButton("确定", new ConfirmSelectListener(this, item, holder));
            dialog.show();
        }
    }
}
