/*
 * Opens a tapped creation in ImagePagerActivity with URLs for all creations, so the pager can
 * swipe through them starting at the tapped one.
 */
package com.welleno.friends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.cosplayapp.api.ApiUrls;

import java.util.ArrayList;

import uk.co.senab.photoview.ImagePagerActivity;

class CreationImageClickListener implements AdapterView.OnItemClickListener {
	CreationImageClickListener(TaActivity taActivity) {
		this.activity = taActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		ArrayList<String> imageUrls = new ArrayList<String>();
		if (activity.creationList.size() == 0)
			return;
		// For example, with three creations and a tap on position 1, the pager gets three URLs and
		// opens on the second.
		for (int i = 0; i < activity.creationList.size(); i++) {
			imageUrls.add(ApiUrls.imageBaseUrl
					+ activity.creationList.get(i).getPic() + "@75Q.jpg");
		}
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", position);
		activity.startActivity(intent);
	}

	final TaActivity activity;
}
