/*
 * Click handler that closes the big-photo viewer activity it was given.
 */
package com.welleno.photoview.sample;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ViewPagerActivity activity;

	FinishClickListener(ViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
