/*
 * Routes taps on the post's image grid. The position equal to imagePaths.size() is the add cell
 * and opens the image picker. Any other position opens ImagePagerActivity on the full list of
 * pictures.
 */
package com.welleno.cosplayapp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.welleno.cosplayapp.api.ApiUrls;
import uk.co.senab.photoview.ImagePagerActivity;

class NextReTranseItemClickListener implements AdapterView.OnItemClickListener {

    final NextReTranseActivity activity;

    /**
     * 构造方法
     * @param activity
     */
    NextReTranseItemClickListener(NextReTranseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if(pos == activity.imagePaths.size()){
            activity.showImagePicker();
        }else {
            ArrayList<String> imageUrls = new ArrayList<String>();
            //构造图片的路径
            for (int i = 0; i < activity.imagePaths.size(); i ++) {
                // Every stored path becomes a full URL so the pager can swipe through all images,
                // starting at the tapped index, which matches its place in imagePaths.
                imageUrls.add(ApiUrls.imageBaseUrl + activity.imagePaths.get(i) + "@75Q.jpg");
            }
            Intent intent = new Intent(activity, ImagePagerActivity.class);
            intent.putExtra("image_urls", imageUrls);
            intent.putExtra("image_index", pos);
            activity.startActivity(intent);
        }
    }
}
