/*
 * On a tap in the image grid, builds full URLs for all of the activity's images and opens the
 * pager at the tapped position.
 */
package com.welleno.cosplayapp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welleno.cosplayapp.api.ApiUrls;

import java.util.ArrayList;

class ImageClickListener implements AdapterView.OnItemClickListener {
    final DetailActivity activity;

    ImageClickListener(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        // Each name becomes imageBaseUrl + name + "@75Q.jpg". The list keeps the order of images,
        // so position selects the tapped picture.
        for (String s : activity.images)
            imageUrls.add(ApiUrls.imageBaseUrl
                    + s + "@75Q.jpg");
        activity.openImagePager(position, imageUrls);

    }
}
