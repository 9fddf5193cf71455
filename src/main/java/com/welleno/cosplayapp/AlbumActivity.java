/*
 * Shows the images of one album in a grid for multi-selection, with a strip of thumbnails for the
 * chosen paths above the done button. Selection state is the selectedPaths list, which is handed
 * to the grid adapter, plus selectedViews, which maps each path to its thumbnail in
 * selectedImageLayout; removeSelected keeps both in step with the button's count. Loading the grid
 * is started through LoadImagePathsTask. Pressing back returns selectedPaths to the caller as
 * "dataList" with RESULT_OK.
 */
package com.welleno.cosplayapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welleno.util.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片缩略图 GirdView
 */
public class AlbumActivity extends Activity {

	private GridView gridView;
	ProgressBar progressBar;
	SelectImageAdapter imageAdapter;
	public static Handler handler;
	LinearLayout selectedImageLayout;
	/**
	 * 完成： 带数字
	 */
	Button okButton;

	HorizontalScrollView scrollView;
	/**
	 * 图片详细地址 集合
	 */
	ArrayList<String> images = new ArrayList<String>();
	/**
	 * 存储详细地址 与ImageView对应 的HashMap
	 */
	HashMap<String, ImageView> selectedViews = new HashMap<String, ImageView>();
	/**
	 * 传过来的 已选图片详细地址集合
	 */
	ArrayList<String> selectedPaths = new ArrayList<String>();

	String bucketId = "";
	Context context;

	private final String mimeJpg = "image/jpg";
	private final String mimeJpeg = "image/jpeg";
	private final String mimePng = "image/png";
	private final String mimeGif = "image/gif";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		this.context = this;
		Bundle bundle = this.getIntent().getExtras();
		// Expects extras with "dataList" and "bucketId"; without a "dataList" the selection starts
		// empty.
		if (bundle.getSerializable("dataList") != null)
			selectedPaths = (ArrayList<String>) bundle.getSerializable("dataList");
		bucketId = bundle.getString("bucketId");
		initViews();
		bindListeners();
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.myGrid);
		// selectedPaths must already hold the incoming selection here, because the adapter
		// receives this list.
		imageAdapter = new SelectImageAdapter(this, images, selectedPaths);
		gridView.setAdapter(imageAdapter);
		loadImages();
		selectedImageLayout = (LinearLayout) this
				.findViewById(R.id.selected_image_layout);
		okButton = (Button) findViewById(R.id.ok_button);
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
		// Must run after okButton and selectedImageLayout are looked up, since it writes to both.
		showSelected();
	}

	private void showSelected() {
		if (selectedPaths != null) {
			for (String path : selectedPaths) {
				// Each chosen path gets its own inflated thumbnail, recorded in selectedViews so
				// removeSelected can find and detach it; a tap on it goes to an
				// AlbumItemClickListener bound to that path.
				ImageView imageView = (ImageView) LayoutInflater.from(this)
						.inflate(R.layout.choose_imageview,
								selectedImageLayout, false);
				selectedImageLayout.addView(imageView);
				selectedViews.put(path, imageView);
				ImageDisplayHelper.getInstance(this).displayImage(imageView, path,
						R.drawable.no_picture, 100, 100);
				imageView
						.setOnClickListener(new AlbumItemClickListener(this, path));
			}
			// The label shows the count out of 8; for example, three paths give 完成(3/8).
			okButton.setText("完成(" + selectedPaths.size() + "/8)");
		}
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		imageAdapter
				.setToggleListener(new AlbumChooseListener(this));
		okButton.setOnClickListener(new OpenNextActivityListener(this));
	}

	/**
	 * Returns false and changes nothing when the path has no thumbnail. Otherwise it removes the
	 * view, the map entry and the first matching entry in selectedPaths, then refreshes the count.
	 */
	final boolean removeSelected(final String path) {
		if (selectedViews.containsKey(path)) {
			selectedImageLayout.removeView(selectedViews.get(path));
			selectedViews.remove(path);
			removeFromList(selectedPaths, path);
			okButton.setText("完成(" + selectedPaths.size() + "/8)");
			return true;
		}
		return false;
	}

	/**
	 * Only the first equal element is removed, so a path listed twice leaves one copy behind.
	 */
	private void removeFromList(ArrayList<String> list, String element) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(element)) {
				list.remove(i);
				break;
			}
		}
	}

	/**
	 * 加载缩略图集合
	 */
	private void loadImages() {
		new LoadImagePathsTask(this).execute();
	}

	@Override
	public void onBackPressed() {
		// Back always ends with RESULT_OK and the current selection, so the caller receives any
		// changes without a separate confirm step.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("dataList", selectedPaths);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
