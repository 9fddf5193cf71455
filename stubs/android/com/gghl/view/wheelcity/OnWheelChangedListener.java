/*
 * Stand-in for the wheel picker library, which cannot be had here. Written from how this app's
 * callers use it; only the members they need.
 */
package com.gghl.view.wheelcity;

/**
 * Told when the current item of a WheelView changes (while scrolling, and on every
 * setCurrentItem call).
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
