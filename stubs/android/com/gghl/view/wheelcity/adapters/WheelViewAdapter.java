/*
 * Stand-in for the wheel picker library, which cannot be had here. Written from how this app's
 * callers use it; only the members they need.
 */
package com.gghl.view.wheelcity.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a WheelView.
 */
public interface WheelViewAdapter {

	int getItemsCount();

	/** The view of item index; convertView is an earlier item view to reuse, or null. */
	View getItem(int index, View convertView, ViewGroup parent);
}
