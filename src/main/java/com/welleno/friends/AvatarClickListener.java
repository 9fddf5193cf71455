/*
 * Opens the target user's avatar full-screen. A tap builds a one-item URL list from imageBaseUrl,
 * the user's pic and a fixed suffix, then starts ImagePagerActivity at index 0.
 */
package com.welleno.friends;

import android.content.Intent;
import android.view.View;

import com.welleno.cosplayapp.api.ApiUrls;

import java.util.ArrayList;

import uk.co.senab.photoview.ImagePagerActivity;

class AvatarClickListener implements View.OnClickListener{
	AvatarClickListener(TaActivity taActivity) {
		this.activity = taActivity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> imageUrls = new ArrayList<String>();
		// While targetUser is still null, for example before the profile reply has set it, a tap
		// does nothing.
		if(activity.targetUser != null) {
			imageUrls.add(ApiUrls.imageBaseUrl + activity.targetUser.getPic() + "@75Q.jpg");
			Intent intent = new Intent(activity, ImagePagerActivity.class);
			intent.putExtra("image_urls", imageUrls);
			intent.putExtra("image_index", 0);
			activity.startActivity(intent);
		}
	}

	final TaActivity activity;
}
