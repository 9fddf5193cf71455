/*
 * Stand-in for the wheel picker library, which cannot be had here. Written from how this app's
 * callers use it; only the members they need.
 */
package com.gghl.view.wheelcity.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Wheel adapter showing the elements of an array as text (toString).
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {

	private final T[] items;
	private int textSize = 18;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, 0, 0);
		this.items = items;
	}

	/** Text size in sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	@Override
	protected void configureTextView(TextView view) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		T item = items[index];
		return item == null ? "" : item.toString();
	}
}
