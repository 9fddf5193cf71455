/*
 * Cancel-button handler for the region dialog; a click changes neither activity.region nor the
 * city text.
 */
package com.welleno.cosplayapp;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final ShowEditDialogListener owner;

	CancelClickListener(final ShowEditDialogListener owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(View view) {

	}
}
