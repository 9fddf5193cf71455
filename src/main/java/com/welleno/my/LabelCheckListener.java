/*
 * Keeps ChooseJobActivity's selected-label lists in step with a label checkbox. Checking tints the
 * text pink and appends the label's name and id to professionStrList and professionList.
 * Unchecking tints it gray and removes them.
 */
package com.welleno.my;

import android.content.res.Resources;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.pojo.Lable;

class LabelCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ChooseJobAdapter adapter;
	private final CheckBox checkBox;
	private final Lable label;
	LabelCheckListener(ChooseJobAdapter adapter, CheckBox checkBox, Lable label) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.label = label;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Resources resources = adapter.activity.getResources();
		// ChooseJobAdapter attaches this listener after its initial setChecked, so a label that
		// starts checked does not run this code.
		if (isChecked) {// 颜色改变
			checkBox.setTextColor(resources.getColor(R.color.pink));
			adapter.activity.professionStrList.add(label.getName());
			adapter.activity.professionList.add(label.getId());
			Log.e("professionList", "professionList===" + adapter.activity.professionList);
		} else {
			checkBox.setTextColor(resources.getColor(R.color.actionsheet_gray));
			adapter.activity.professionStrList.remove(label.getName());
			adapter.activity.professionList.remove(label.getId());
		}
	}

}
