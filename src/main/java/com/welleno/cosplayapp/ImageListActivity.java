/*
 * Lists the device's image albums and carries the set of chosen image paths through the picking
 * flow. onCreate reads any chosen paths from "dataList", queries MediaStore for one row per bucket
 * of JPEG or PNG images, and shows them through AlbumAdapter, with AlbumClickListener handling
 * taps. A result with request code 0 and RESULT_OK replaces selectedImages with the returned list,
 * and back returns selectedImages as "dataList" with RESULT_OK.
 */
package com.welleno.cosplayapp;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ListView;

import com.welleno.base.BaseActivity;
import com.welleno.util.Album;

import java.util.ArrayList;

/**
 * 相册集合页面
 */
public class ImageListActivity extends BaseActivity {

	private ListView listView;
	/**
	 * 相册文件夹集合
	 */
	ArrayList<Album> imageFolders;
	/**
	 * 相册文件夹集合的 适配器
	 */

	private AlbumAdapter imageListAdapter;
	/**
	 * 传递过来的 已选图片集合
	 */
	ArrayList<String> selectedImages = new ArrayList<String>();
	/**
	 * Context
	 */
	Context context;
	private final String mimeJpg = "image/jpg";
	private final String mimeJpeg = "image/jpeg";
	private final String mimePng = "image/png";
	private final String mimeGif = "image/gif";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_list);
		context = this;
		// Expects a "dataList" extra with the already chosen paths; without one the selection
		// starts empty.
		if (this.getIntent().getExtras().getSerializable("dataList") != null)
			selectedImages = (ArrayList<String>) this.getIntent().getExtras()
					.getSerializable("dataList");
		listView = (ListView) this.findViewById(R.id.imageListView);
		imageFolders = queryImageFolders(context);
		imageListAdapter = new AlbumAdapter(this, imageFolders);
		listView.setAdapter(imageListAdapter);
		listView.setOnItemClickListener(new AlbumClickListener(this));
	}

	/**
	 * The selection string closes the WHERE clause's parenthesis early so that GROUP BY bucket_id
	 * and ORDER BY bucket_display_name are appended to the provider's SQL; this depends on the
	 * provider wrapping the selection in parentheses.
	 */
	private synchronized ArrayList<Album> queryImageFolders(Context context) {
		String imgSelection = " 1=1 AND mime_type IN (?,?,?)) GROUP BY (bucket_id) ORDER BY (bucket_display_name";
		ContentResolver contentResolver = context.getContentResolver();
		// The fourth column is COUNT(*) aliased as _data and is read below with getInt(3) as the
		// number of images in the bucket; the third column supplies one image path from the
		// bucket, used as the cover.
		String[] projectionPhotos = { "bucket_id", "bucket_display_name",
				"_data", "COUNT(*) AS _data" };
		// Three placeholders take three values: jpg, jpeg and png.
		String[] selectionArgs = { mimeJpg, mimeJpeg, mimePng };
		Cursor cursor = contentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos,
				imgSelection, selectionArgs, null);
		// Stays null when the cursor is null or empty, so the adapter is handed null rather than
		// an empty list.
		ArrayList<Album> list = null;
		if (cursor != null) {
			int count = cursor.getCount();
			if (count > 0) {
				list = new ArrayList<Album>();
				while (cursor.moveToNext()) {
					Album imageFolder = new Album();
					String bucketId = cursor.getString(0);
					String albumName = cursor.getString(1);
					String uri = cursor.getString(2);
					int size = cursor.getInt(3);
					imageFolder.setBucketId(bucketId);
					imageFolder.setBucketName(albumName);
					imageFolder.setCoverPath(uri);
					imageFolder.setCount(size);
					imageFolder.setSelected(false);
					list.add(imageFolder);
				}
			}
			cursor.close();
		}
		Log.e("list.size()===>", (list == null ? 0 : list.size()) + "");
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// A null list leaves the selection unchanged; otherwise the list is replaced in
				// place, so any holder of selectedImages sees the new contents.
				ArrayList<String> images = (ArrayList<String>) data.getExtras()
						.getSerializable("dataList");
				if (images != null) {
					selectedImages.clear();
					selectedImages.addAll(images);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", selectedImages);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
}
