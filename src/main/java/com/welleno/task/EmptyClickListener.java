/*
 * Click listener that does nothing; a view given it takes taps with no effect.
 */
package com.welleno.task;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{
	final LookApplyActivity activity;

	EmptyClickListener(LookApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
	}
}
