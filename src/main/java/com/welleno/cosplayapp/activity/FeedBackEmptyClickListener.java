/*
 * Click listener tied to FeedBackActivity whose onClick runs no code, so a click does nothing.
 */
package com.welleno.cosplayapp.activity;

import android.view.View;

class FeedBackEmptyClickListener
	implements android.view.View.OnClickListener
{

	final FeedBackActivity activity;

	FeedBackEmptyClickListener(FeedBackActivity feedBackActivity)
	{
		activity = feedBackActivity;
	}

	public void onClick(View view)
	{
		// Intentionally does nothing.
	}
}
