/*
 * Builds a modal progress dialog in code: a rounded, translucent dark box holding a spinner and
 * the given message, on a transparent, lightly dimmed window. Back and outside touches cannot
 * close it, so callers must call dismiss. show and dismiss re-post themselves to the main looper
 * when called from another thread. Once on the main thread, show is skipped for a finishing
 * activity, and dismiss is skipped when nothing is showing.
 */
package com.welleno.viewmy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行提示文字。show/dismiss 可在任意线程调用，都会转到主线程执行。
 */
public class LoadingDialog extends Dialog {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Context owner;

	public LoadingDialog(Context context, String message) {
		super(context);
		owner = context;
		// Must come before the setContentView call at the end of the constructor, because a window
		// feature requested after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		int pad = dp(20);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		box.setPadding(pad, pad, pad, pad);
		box.setMinimumWidth(dp(120));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(dp(8));
		box.setBackground(bg);

		box.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(40), dp(40)));
		TextView messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		messageView.setGravity(Gravity.CENTER);
		messageView.setText(message);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = dp(10);
		box.addView(messageView, lp);
		setContentView(box);

		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setDimAmount(0.2f);
		}
	}

	@Override
	public void show() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					show();
				}
			});
			return;
		}
		// A finishing activity gets no dialog; a context that is not an activity is shown without
		// this check.
		if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
			return;
		}
		super.show();
	}

	@Override
	public void dismiss() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			});
			return;
		}
		// Checked on the main thread after any re-post, so a dismiss that arrives twice, or before
		// show, does nothing.
		if (!isShowing()) {
			return;
		}
		try {
			super.dismiss();
		} catch (IllegalArgumentException e) {
			// the window of a finished activity is already gone
		}
	}

	/**
	 * Converts dp to whole pixels by truncation; for example, 20 dp at density 2.0 gives 40 px.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getContext().getResources().getDisplayMetrics());
	}
}
