/*
 * On Save, copies the space-joined region last built by the wheel listeners into the activity's
 * city text.
 */
package com.welleno.cosplayapp;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final ShowEditDialogListener owner;

	SaveClickListener(final ShowEditDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.cityText.setText(owner.activity.region);
	}
}
