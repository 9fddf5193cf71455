package com.welleno.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的菜单：一组条目加一个“取消”。用法：new ActionSheetBuilder(ctx).builder()
 * .addSheetItem(..).show()。点条目先关闭菜单，再把从 1 开始的序号交给该条目的监听器。
 */
public class ActionSheetBuilder {

	private final Context context;
	private final List<Item> items = new ArrayList<Item>();
	private Dialog dialog;

	public ActionSheetBuilder(Context context) {
		this.context = context;
	}

	/** Creates the bottom dialog; call it before the other methods. */
	public ActionSheetBuilder builder() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return this;
	}

	public ActionSheetBuilder setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public ActionSheetBuilder setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetBuilder addSheetItem(String name, ActionSheetColor color,
			ActionSheetItemListener listener) {
		items.add(new Item(name, color == null ? ActionSheetColor.Blue : color, listener));
		return this;
	}

	public void show() {
		int margin = dp(8);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(margin, margin, margin, margin);

		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackground(rounded());
		for (int i = 0; i < items.size(); i++) {
			if (i > 0) {
				View line = new View(context);
				line.setBackgroundColor(0xFFDDDDDD);
				list.addView(line, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			final Item item = items.get(i);
			final int which = i + 1;
			TextView row = makeRow(item.name, item.color.color);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (item.listener != null) {
						item.listener.onClick(which);
					}
				}
			});
			list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					dp(48)));
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(list);
		// a long list scrolls within half of the screen
		int height = items.size() > 7 ? context.getResources().getDisplayMetrics().heightPixels / 2
				: ViewGroup.LayoutParams.WRAP_CONTENT;
		if (!items.isEmpty()) {
			root.addView(scroll, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
		}

		TextView cancel = makeRow("取消", Color.BLACK);
		cancel.setBackground(rounded());
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
		cancelLp.topMargin = margin;
		root.addView(cancel, cancelLp);

		dialog.setContentView(root);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(Gravity.BOTTOM | Gravity.START);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.x = 0;
			lp.y = 0;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
		}
		dialog.show();
	}

	private TextView makeRow(String text, int color) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextColor(color);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		row.setGravity(Gravity.CENTER);
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0x11000000));
		states.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
		row.setBackground(states);
		return row;
	}

	private GradientDrawable rounded() {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(10));
		return bg;
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context
				.getResources().getDisplayMetrics());
	}

	private static final class Item {
		final String name;
		final ActionSheetColor color;
		final ActionSheetItemListener listener;

		Item(String name, ActionSheetColor color, ActionSheetItemListener listener) {
			this.name = name;
			this.color = color;
			this.listener = listener;
		}
	}
}
