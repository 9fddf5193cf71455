/*
 * Handles taps on the picture grid. The trailing cell opens the photo picker, and a picture cell
 * opens ImagePagerActivity over all pictures, starting at the tapped one.
 */
package com.welleno.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.cosplayapp.api.ApiUrls;

import java.util.ArrayList;

import uk.co.senab.photoview.ImagePagerActivity;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final MyFragment page;

	PhotoItemClickListener(MyFragment page) {
		this.page = page;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the last cell is the "add photo" button
		if (position == this.page.picUrls.size()) {
			this.page.showPhotoPicker();
		} else if (position < this.page.picUrls.size()) {
			// The pager gets every picture's URL, built with its own suffix, so it can page
			// through all of them. An image_index of 2 opens at the third.
			ArrayList<String> urls = new ArrayList<String>();
			for (int i = 0; i < this.page.picUrls.size(); i++) {
				String url = ApiUrls.imageBaseUrl + this.page.picUrls.get(i) + "@75Q.jpg";
				urls.add(url);
			}

			Intent intent = new Intent(this.page.getActivity(), ImagePagerActivity.class);
			intent.putExtra("image_urls", urls);
			intent.putExtra("image_index", position);
			this.page.startActivity(intent);
			return;
		}

	}
}
