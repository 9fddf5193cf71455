/*
 * Click listener tied to one path: a click removes that path from the album activity's selection
 * and then makes the image adapter redraw.
 */
package com.welleno.cosplayapp;

import android.view.View;

class AlbumItemClickListener implements View.OnClickListener {
    private final String path;
    final AlbumActivity activity;

    AlbumItemClickListener(AlbumActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        activity.removeSelected(this.path);
        activity.imageAdapter.notifyDataSetChanged();
    }
}
