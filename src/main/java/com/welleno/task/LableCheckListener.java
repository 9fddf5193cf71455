/*
 * Keeps professIds in step with one label checkbox and colours its text pink when checked, grey
 * when not.
 */
package com.welleno.task;

import android.content.res.Resources;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.pojo.Lable;

class LableCheckListener implements CompoundButton.OnCheckedChangeListener{
	private final CheckBox checkBox;
	private final Lable lable;
	final LableAdapter adapter;

	LableCheckListener(LableAdapter adapter, CheckBox checkBox, Lable lable) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.lable = lable;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Resources res = adapter.activity.getResources();
		if(isChecked){
			checkBox.setTextColor(res.getColor(R.color.pink));
			adapter.activity.professIds.add(lable.getId());
		}else{
			// Unchecking removes the id, so the label no longer counts as chosen.
			checkBox.setTextColor(res.getColor(R.color.actionsheet_gray));
			adapter.activity.professIds.remove(lable.getId());
		}
	}
}
