/*
 * Keeps the activity's selected label lists in step with one checkbox in the label grid. Checking
 * a box colours its text pink and adds the trimmed name and the label id; unchecking it colours
 * the text actionsheet_gray and removes both.
 */
package com.welleno.cosplayapp.activity;

import android.content.res.Resources;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.pojo.Lable;

/**
 * 标签监听器
 */
class LabelCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final LabelGridAdapter adapter;
    private final CheckBox checkBox;
    private final Lable lable;

    LabelCheckedListener(LabelGridAdapter adapter, CheckBox checkBox, Lable lable) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.lable = lable;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Resources resources = this.adapter.activity.getResources();
        if (isChecked) {
            this.checkBox.setTextColor(resources.getColor(R.color.pink));

            // The trimmed checkbox text is the key, so adding and removing must trim the same way
            // for the remove to find the entry.
            this.adapter.activity.labelNames.add(this.checkBox.getText().toString().trim());
            this.adapter.activity.labelIds.add(this.lable.getId());

        } else {
            this.checkBox.setTextColor(resources.getColor(R.color.actionsheet_gray));

            this.adapter.activity.labelNames.remove(this.checkBox.getText().toString().trim());
            this.adapter.activity.labelIds.remove(this.lable.getId());
        }

    }
}
