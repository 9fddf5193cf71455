/*
 * Maps the recruit radio group to the activity's taskState: the first button sets 1, the second
 * sets 2, and any other id leaves it unchanged.
 */
package com.welleno.task;

import android.widget.RadioGroup;

import com.welleno.cosplayapp.R;

class RecruitCheckedListener implements RadioGroup.OnCheckedChangeListener{
	final ScreenActivity activity;

	RecruitCheckedListener(ScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.isRecruitRb1:
			activity.taskState = 1;
			break;
		case R.id.isRecruitRb2:
			activity.taskState = 2;
			break;
		}
	}
}
