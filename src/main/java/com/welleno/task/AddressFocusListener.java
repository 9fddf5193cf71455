/*
 * Turns focus on the address field into a city-picker dialog whose Cancel and Save listeners share
 * this activity; Save copies the picked label into the field.
 */
package com.welleno.task;

import android.view.View;

import com.welleno.cosplayapp.R;
import com.welleno.viewmy.MyAlertDialog;

class AddressFocusListener implements View.OnFocusChangeListener{
	final ScreenActivity activity;

	AddressFocusListener(ScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_address:
			if(hasFocus){
				// Focus is dropped at once, so a later focus on the field opens the dialog again.
				activity.addressEdit.clearFocus();
				View view = activity.createCityPicker();
				MyAlertDialog dialog = new MyAlertDialog(activity).builder().setView(view)
				.setNegativeButton("取消", new CancelClickListener(this));
				dialog.setPositiveButton("保存", new ConfirmClickListener(this));
				dialog.show();
			}
			break;
		}
		
	}
}
