/*
 * Asks the input method service, obtained from contentEdit's context, to show the soft keyboard
 * for contentEdit; as a TimerTask it runs on the Timer's thread when scheduled.
 */
package com.welleno.cosplayapp;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 
 * 显示键盘
 * 
 *
 */
class ShowKeyboardTask extends TimerTask {
	final SendMessageActivity activity;

	ShowKeyboardTask(final SendMessageActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.contentEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.contentEdit, 0);
	}
}
