/*
 * Opens ImagePagerActivity on the tapped work. It builds one URL per entry of activity.creations,
 * as imageBaseUrl + pic + "@75Q.jpg", and passes the list with the tapped position. That position
 * matches the list index because OpusImageAdapter draws the grid from the same creations list.
 */
package com.welleno.cosplayapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import uk.co.senab.photoview.ImagePagerActivity;

import com.welleno.cosplayapp.api.ApiUrls;

/**
 * 
 * 监听图片点击后,打开图片预览详情
 * 
 *
 */
class OpenImagePagerListener implements AdapterView.OnItemClickListener {

	final PersonalActivity activity;

	OpenImagePagerListener(final PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArrayList<String> imageUrls = new ArrayList<>();
		for (int i = 0; i < activity.creations.size(); i++) {
			imageUrls.add(ApiUrls.imageBaseUrl
					+ activity.creations.get(i).getPic() + "@75Q.jpg");
		}
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", position);
		activity.startActivity(intent);
	}
}
