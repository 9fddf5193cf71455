/*
 * Opens the region dialog. Each click builds a fresh city picker via createCityPicker and shows it
 * in a MyAlertDialog; the dialog's cancel and save buttons receive this listener, through which
 * they reach the activity.
 */
package com.welleno.cosplayapp;

import android.view.View;

import com.welleno.viewmy.MyAlertDialog;

/**
 * 
 * 显示修改对话框
 * 
 *
 */
class ShowEditDialogListener implements View.OnClickListener {

	final PersonalActivity activity;

	ShowEditDialogListener(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View provinceView = activity.createCityPicker();

		MyAlertDialog myAlertDialog = new MyAlertDialog(activity)
				.builder()
				.setView(provinceView)
				.setNegativeButton("\u53d6\u6d88",
						new CancelClickListener(this));
		myAlertDialog.setPositiveButton("\u4fdd\u5b58",
				new SaveClickListener(this));
		myAlertDialog.show();
	}
}
