/*
 * Copies a checkable button's state into the activity's ycFlag: 1 when checked, 0 when not.
 */
package com.welleno.task;

import android.widget.CompoundButton;

class ToggleFlagListener implements CompoundButton.OnCheckedChangeListener{
	final ScreenActivity activity;

	ToggleFlagListener(ScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.ycFlag = isChecked?1:0;
	}
}
