/*
 * Save button of the address dialog: it copies the activity's labelText, built by the wheel
 * listeners, into the address field.
 */
package com.welleno.task;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
	final AddressFocusListener focusListener;

	ConfirmClickListener(AddressFocusListener focusListener) {
		this.focusListener = focusListener;
	}

	@Override
	public void onClick(View v) {
		focusListener.activity.addressEdit.setText(focusListener.activity.labelText);
	}
}
