/*
 * Dialog button listener whose click runs no code of its own.
 */
package com.welleno.my;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final MySettingsActivity activity;
	
	CancelDialogListener(MySettingsActivity context) {
		this.activity = context;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
