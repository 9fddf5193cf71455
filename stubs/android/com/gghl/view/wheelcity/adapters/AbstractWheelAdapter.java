/*
 * Stand-in for the wheel picker library, which cannot be had here. Written from how this app's
 * callers use it; only the members they need.
 */
package com.gghl.view.wheelcity.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are text: an inflated item layout (or a plain TextView made in code
 * when the layout id is 0) whose text view shows getItemText(index).
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

	private final Context context;
	private final int itemLayoutRes;
	private int itemTextResId;

	/**
	 * @param itemLayoutRes item layout, or 0 for a TextView made in code
	 * @param itemTextResId id of the text view in the layout, or 0 when the layout root is the
	 *            text view
	 */
	protected AbstractWheelAdapter(Context context, int itemLayoutRes, int itemTextResId) {
		this.context = context;
		this.itemLayoutRes = itemLayoutRes;
		this.itemTextResId = itemTextResId;
	}

	public void setItemTextResource(int itemTextResId) {
		this.itemTextResId = itemTextResId;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = convertView;
		if (view == null) {
			if (itemLayoutRes != 0) {
				view = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
			} else {
				TextView text = new TextView(context);
				float density = context.getResources().getDisplayMetrics().density;
				int padV = (int) (8 * density + 0.5f);
				int padH = (int) (4 * density + 0.5f);
				text.setPadding(padH, padV, padH, padV);
				text.setGravity(Gravity.CENTER);
				text.setMaxLines(1);
				text.setEllipsize(TextUtils.TruncateAt.END);
				text.setTextColor(Color.rgb(0x58, 0x58, 0x58));
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				view = text;
			}
		}
		TextView textView = findTextView(view);
		if (textView != null) {
			if (itemLayoutRes == 0) {
				configureTextView(textView);
			}
			CharSequence text = getItemText(index);
			textView.setText(text == null ? "" : text);
		}
		return view;
	}

	/** Styles the text view made in code (item layout id 0). */
	protected void configureTextView(TextView view) {
	}

	private TextView findTextView(View view) {
		if (itemTextResId != 0) {
			View found = view.findViewById(itemTextResId);
			if (found instanceof TextView) {
				return (TextView) found;
			}
		}
		return view instanceof TextView ? (TextView) view : null;
	}

	@Override
	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);
}
