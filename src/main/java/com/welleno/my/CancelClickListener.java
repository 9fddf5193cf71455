/*
 * Negative-button listener for the delete confirmation dialog; its onClick does nothing at all.
 */
package com.welleno.my;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DeleteConfirmCallback callback;
	
	CancelClickListener(DeleteConfirmCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		
	}
}
