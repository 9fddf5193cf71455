/*
 * Opens AlbumActivity for the album tapped in ImageListActivity's folder list. It passes the
 * activity's current selected image paths as dataList and the album's bucket id, and it starts the
 * activity for a result with request code 0.
 */
package com.welleno.cosplayapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.welleno.util.Album;

class AlbumClickListener implements AdapterView.OnItemClickListener {
    AlbumClickListener(final ImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes imageFolders directly, so that list must be in the same order as the
        // adapter's.
        Album imageFolder = activity.imageFolders.get(position);
        Intent intent = new Intent(activity.context, AlbumActivity.class);
        // SINGLE_TOP reuses an AlbumActivity already at the top of the stack rather than launching
        // a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList",
                activity.selectedImages);
        bundle.putString("bucketId", imageFolder.getBucketId());
        Log.e("bucketId", imageFolder.getBucketId() + "");

        intent.putExtras(bundle);
        activity.startActivityForResult(intent,0);
    }

    final ImageListActivity activity;
}
