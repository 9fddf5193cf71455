/*
 * Keeps NewScreenActivity's selectedTags and selectedLabelIds in step with one label checkbox,
 * turning its text pink when checked and gray when unchecked.
 */
package com.welleno.cosplayapp;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welleno.cosplayapp.pojo.Lable;

/**
 * 标签点击事件
 *
 */
class ScreenCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 适配器
     */
    final NewScreenAdapter adapter;
    /**
     * 复选框
     */
    private final CheckBox checkBox;
    /**
     * 标签
     */
    private final Lable label;

    /**
     * 适配器构造
     *
     * @param adapter
     * @param checkBox
     * @param label
     */
    ScreenCheckListener(NewScreenAdapter adapter, CheckBox checkBox, Lable label) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.label = label;
    }

    /**
     * 点击后
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires only for changes made after NewScreenAdapter attaches it, not for the check
        // restored when the cell was built.
        if (isChecked) {
            //字体颜色
            checkBox.setTextColor(adapter.activity.resources.getColor(R.color.pink));
            //选择的标签名
            adapter.activity.selectedTags.add(checkBox.getText().toString().trim());
            //选择的标签id
            adapter.activity.selectedLabelIds.add(label.getId());
        } else {
            //字体颜色
            checkBox.setTextColor(adapter.activity.resources.getColor(R.color.actionsheet_gray));
            //选择的标签名
            adapter.activity.selectedTags.remove(checkBox.getText().toString().trim());
            //选择的标签id
            adapter.activity.selectedLabelIds.remove(label.getId());
        }
    }
}
