/*
 * Cancel button of the address dialog: it only drops focus from the address field and leaves its
 * text as it was.
 */
package com.welleno.task;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final AddressFocusListener focusListener;

	CancelClickListener(AddressFocusListener focusListener) {
		this.focusListener = focusListener;
	}

	@Override
	public void onClick(View v) {
		focusListener.activity.addressEdit.clearFocus();
	}
}
