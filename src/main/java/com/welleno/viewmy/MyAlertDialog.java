/*
 * Assembles an alert in code: a white, rounded column with an optional title, message and custom
 * view, then a hairline, then a row of up to two buttons, all in a dialog 85% of the screen wide.
 * builder creates every view and the Dialog, so it must run before any setter or show, since those
 * dereference the fields it fills. Setters make their part visible and record which buttons were
 * asked for; show then hides the unused buttons and the divider between them. A button click runs
 * the caller's listener first and then dismisses.
 */
package com.welleno.viewmy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 仿 iOS 样式的提示框：标题、内容文字或自定义 View，底部一到两个按钮。 用法：new MyAlertDialog(ctx).builder().setTitle(..).setMsg(..)
 * .setNegativeButton(..).setPositiveButton(..).show()。任一按钮点击后先回调再自动关闭。
 */
public class MyAlertDialog {

	private static final int PINK = 0xFFFF6F9C;
	private static final int TEXT = 0xFF333333;
	private static final int LINE = 0xFFDDDDDD;

	private final Context context;
	private Dialog dialog;
	private TextView titleView;
	private TextView msgView;
	private FrameLayout viewHolder;
	private View buttonLine;
	private TextView negativeButton;
	private View buttonDivider;
	private TextView positiveButton;
	private boolean hasNegative;
	private boolean hasPositive;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	/** Builds the dialog and its views; call it before the setters. */
	public MyAlertDialog builder() {
		// pad is the inner spacing above and beside the title and message, and the gap above the
		// hairline.
		int pad = dp(16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(8));
		root.setBackground(bg);

		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(pad, pad, pad, 0);
		// Title, message and custom-view holder start GONE, so a part that is never set takes no
		// space.
		titleView.setVisibility(View.GONE);
		root.addView(titleView, matchWrap());

		msgView = new TextView(context);
		msgView.setTextColor(TEXT);
		msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		msgView.setGravity(Gravity.CENTER);
		msgView.setPadding(pad, pad, pad, 0);
		msgView.setVisibility(View.GONE);
		root.addView(msgView, matchWrap());

		viewHolder = new FrameLayout(context);
		viewHolder.setVisibility(View.GONE);
		root.addView(viewHolder, matchWrap());

		buttonLine = new View(context);
		buttonLine.setBackgroundColor(LINE);
		LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		// The margin separates the hairline from whichever content part is the last one visible.
		lineLp.topMargin = pad;
		root.addView(buttonLine, lineLp);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Both buttons have width 0 and weight 1 in one row, so two visible buttons split the
		// width evenly; a lone button takes all of it, because GONE children get no share.
		negativeButton = makeButton(TEXT);
		buttonDivider = new View(context);
		buttonDivider.setBackgroundColor(LINE);
		positiveButton = makeButton(PINK);
		buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, dp(46), 1f));
		buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1,
				ViewGroup.LayoutParams.MATCH_PARENT));
		buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, dp(46), 1f));
		root.addView(buttons, matchWrap());

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The width is 85% of the screen in pixels; for example, a 1080 px screen gives 918.
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
		dialog.setContentView(root, new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public MyAlertDialog setMsg(String msg) {
		msgView.setText(msg);
		msgView.setVisibility(View.VISIBLE);
		return this;
	}

	/** Shows a custom view (e.g. a picker) under the title and message. */
	public MyAlertDialog setView(View view) {
		// Setting a view replaces any earlier custom view; null only empties the holder and leaves
		// its visibility as it was.
		viewHolder.removeAllViews();
		if (view != null) {
			// A view can have only one parent, so it is detached from its current parent first;
			// otherwise addView would throw.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			viewHolder.addView(view, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			viewHolder.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		hasNegative = true;
		// A null or empty label falls back to the default text, and a null listener gives a button
		// that only closes the dialog.
		bindButton(negativeButton, text == null || text.length() == 0 ? "取消" : text, listener);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		hasPositive = true;
		bindButton(positiveButton, text == null || text.length() == 0 ? "确定" : text, listener);
		return this;
	}

	public void show() {
		// The fallback button ensures the dialog always has a button that closes it.
		if (!hasNegative && !hasPositive) {
			// no button given: one OK button that only closes
			setPositiveButton("确定", null);
		}
		negativeButton.setVisibility(hasNegative ? View.VISIBLE : View.GONE);
		positiveButton.setVisibility(hasPositive ? View.VISIBLE : View.GONE);
		buttonDivider.setVisibility(hasNegative && hasPositive ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	private void bindButton(TextView button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// Dismissal runs after the listener, so the listener still sees the dialog
				// showing.
				dialog.dismiss();
			}
		});
	}

	private TextView makeButton(int color) {
		TextView button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(color);
		StateListDrawable states = new StateListDrawable();
		// Order matters: StateListDrawable uses the first entry that matches, and the empty state
		// set matches everything, so the pressed entry must come first.
		states.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xFFEEEEEE));
		states.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
		button.setBackground(states);
		button.setClickable(true);
		// Buttons start hidden; show decides which of them appear.
		button.setVisibility(View.GONE);
		return button;
	}

	private static LinearLayout.LayoutParams matchWrap() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Converts dp to pixels by truncation; for example, 8 dp at density 3.0 gives 24 px.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context
				.getResources().getDisplayMetrics());
	}
}
