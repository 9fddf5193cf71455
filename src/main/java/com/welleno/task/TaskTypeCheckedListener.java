/*
 * Maps the task-type radio group to the activity's helpFlag: Mybeg_RB sets 0, Myhelp_RB sets 1,
 * and any other id leaves the flag as it was.
 */
package com.welleno.task;

import android.widget.RadioGroup;

import com.welleno.cosplayapp.R;

class TaskTypeCheckedListener implements RadioGroup.OnCheckedChangeListener{
	final ScreenActivity activity;

	TaskTypeCheckedListener(ScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.Mybeg_RB:
			activity.helpFlag = 0;
			break;
		case R.id.Myhelp_RB:
			activity.helpFlag = 1;
			break;
		}
	}
}
