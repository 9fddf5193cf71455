/*
 * Reacts to toggles in an album picker by keeping AlbumActivity's selectedPaths, selectedViews,
 * selectedImageLayout and okButton label in step, with the selection capped at eight images. A
 * newly checked path gets an inflated thumbnail and is recorded in both collections. Unchecking
 * hands the path to removeSelected.
 */
package com.welleno.cosplayapp;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welleno.util.ImageDisplayHelper;

class AlbumChooseListener implements ToggleListener {

    final AlbumActivity activity;

    AlbumChooseListener(AlbumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onToggle(ToggleButton toggleButton, int position, String path, boolean isChecked) {
        // 限制选择图片
        if (activity.selectedPaths.size() >= 8) {
            toggleButton.setChecked(false);
            if (!activity.removeSelected(path)) {
                Toast.makeText(activity, "只能选择8张图片", 200).show();
            }
        } else {
            if (isChecked) {
                // The containsKey check keeps a repeated check event from adding a second
                // thumbnail or a duplicate path.
                if (!activity.selectedViews.containsKey(path)) {
                    ImageView imageView = (ImageView) LayoutInflater
                            .from(activity)
                            .inflate(
                                    R.layout.choose_imageview,
                                    activity.selectedImageLayout,
                                    false);
                    activity.selectedImageLayout.addView(imageView);
                    // The 100 ms delay lets the added thumbnail be laid out before
                    // AutoScrollRunnable runs.
                    imageView.postDelayed(new AutoScrollRunnable(this), 100L);
                    activity.selectedViews.put(path, imageView);
                    activity.selectedPaths.add(path);
                    ImageDisplayHelper.getInstance(activity).displayImage(imageView, path, R.drawable.no_picture, 100, 100);
                    imageView.setOnClickListener(new ToggleTagClickListener(this, toggleButton, path));
                    // The count comes from selectedPaths, e.g. after the third pick the label
                    // reads 完成(3/8).
                    activity.okButton.setText("完成(" + activity.selectedPaths.size() + "/8)");
                }
            } else {
                activity.removeSelected(path);
            }
        }
    }
}
