/*
 * Sets the title bar's background from the touched view's scroll position on down, move and up
 * events: lucency at scrollY 0 and halfwite otherwise.
 */
package com.welleno.friends;

import android.view.MotionEvent;
import android.view.View;

import com.welleno.cosplayapp.R;

public class ScrollTouchListener implements View.OnTouchListener {
	final TaActivity activity;

	public ScrollTouchListener(TaActivity taActivity) {
		this.activity = taActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int scrollY = v.getScrollY();
		// Other actions, such as cancel, leave the background as it was.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (scrollY == 0) {
				activity.titleLayout
				.setBackgroundResource(R.color.lucency);
			} else {
				activity.titleLayout
				.setBackgroundResource(R.color.halfwite);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (scrollY == 0) {
				activity.titleLayout
				.setBackgroundResource(R.color.lucency);
			} else {
				activity.titleLayout
				.setBackgroundResource(R.color.halfwite);

			}
			break;
		case MotionEvent.ACTION_UP:
			if (scrollY == 0) {
				activity.titleLayout
				.setBackgroundResource(R.color.lucency);
			} else {
				activity.titleLayout
				.setBackgroundResource(R.color.halfwite);
			}
			break;
		}
		// Returning false lets the view still scroll on this event.
		return false;
	}
	
}
