/*
 * Loads the file paths of the images in the MediaStore bucket named by AlbumActivity.bucketId
 * whose MIME type is image/jpg, image/jpeg or image/png, and shows them in the album grid.
 * onPreExecute shows the progress bar and doInBackground runs the query off the main thread.
 * onPostExecute hands the list to showImages, which hides the bar and replaces activity.images
 * before notifying the adapter.
 */
package com.welleno.cosplayapp;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ProgressBar;

import java.util.ArrayList;

class LoadImagePathsTask extends AsyncTask<Void, Void, ArrayList<String>> {

	final AlbumActivity activity;

	LoadImagePathsTask(final AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.setVisibility(ProgressBar.VISIBLE);
		super.onPreExecute();
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		ArrayList<String> imagePaths = new ArrayList<>();
		ContentResolver contentResolver = activity.context.getContentResolver();
		String[] projection = { MediaStore.Images.Media.DATA };
		// Four placeholders, filled in order by the bucket id and the three MIME types; a null
		// sort order leaves row order to the provider.
		String selection = MediaStore.Images.Media.BUCKET_ID + "= ? "
				+ " AND " + MediaStore.Images.Media.MIME_TYPE + " IN (?,?,?)";
		String[] selectionArgs = { activity.bucketId, "image/jpg", "image/jpeg",
				"image/png" };
		String sortOrder = null;
		Cursor cursor = contentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				selection, selectionArgs, sortOrder);
		// A null cursor yields an empty list, so showImages then clears the grid.
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					imagePaths.add(cursor.getString(0));
				}
			}
			cursor.close();
		}
		
		
		return imagePaths;
	}
	
	@Override
	protected void onPostExecute(ArrayList<String> result) {
		showImages(result);
	}

	protected void showImages(ArrayList<String> imagePaths){
		// Skipped when the activity is finishing, so a late result touches no discarded views.
		if (activity != null && !activity.isFinishing()) {
			activity.progressBar.setVisibility(ProgressBar.GONE);
			activity.images.clear();
			activity.images.addAll(imagePaths);
			activity.imageAdapter.notifyDataSetChanged();
		}
	}
}
