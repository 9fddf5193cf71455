/*
 * Forwards each click on its view to FeedBackActivity.submitFeedback and keeps no state beyond the
 * activity reference.
 */
package com.welleno.cosplayapp.activity;

import android.view.View;

class FeedBackSubmitClickListener
	implements android.view.View.OnClickListener
{

	final FeedBackActivity activity;

	FeedBackSubmitClickListener(FeedBackActivity feedBackActivity)
	{
		activity = feedBackActivity;
	}

	public void onClick(View view)
	{
		activity.submitFeedback();
	}
}
