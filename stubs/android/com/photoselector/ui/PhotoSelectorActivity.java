/*
 * Stand-in for the multi-photo picker library, which cannot be had here. Written from how this
 * app's callers use it; only the members they need.
 */
package com.photoselector.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welleno.cosplayapp.R;
import com.welleno.util.ImageDisplayHelper;
import com.welleno.util.ImagePathHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's pictures (newest first); a tap toggles a picture, up to the int extra "num"
 * (default 9). "完成" appends the chosen file paths, in the order picked, to
 * ImagePathHolder.paths (and count) and finishes; the starting screen uploads them in onResume.
 * Back or "取消" finishes without choosing.
 */
public class PhotoSelectorActivity extends Activity {

	private static final int REQUEST_READ_IMAGES = 1;
	private static final int COLUMNS = 3;

	private int maxCount;
	private final List<String> photos = new ArrayList<String>();
	private final ArrayList<String> chosen = new ArrayList<String>();

	private PhotoAdapter adapter;
	private Button okButton;
	private TextView emptyText;
	private int cellSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maxCount = getIntent().getIntExtra("num", 9);
		if (maxCount <= 0) {
			Toast.makeText(this, "已达到图片数量上限", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
		setContentView(buildContent());
		updateOkButton();
		String permission = readPermission();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { permission }, REQUEST_READ_IMAGES);
		} else {
			loadPhotos();
		}
	}

	private static String readPermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
				: Manifest.permission.READ_EXTERNAL_STORAGE;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_READ_IMAGES) {
			return;
		}
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadPhotos();
		} else {
			emptyText.setText("没有读取图片的权限");
		}
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/** Title bar (取消 / 选择图片 / 完成) over the grid. */
	private View buildContent() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0xFF303030);
		bar.setPadding(dp(8), 0, dp(8), 0);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

		TextView cancel = new TextView(this);
		cancel.setText("取消");
		cancel.setTextColor(Color.WHITE);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		cancel.setPadding(dp(8), dp(8), dp(8), dp(8));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(cancel);

		TextView title = new TextView(this);
		title.setText("选择图片");
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setGravity(Gravity.CENTER);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		okButton = new Button(this);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		bar.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(40)));

		FrameLayout body = new FrameLayout(this);
		root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		GridView grid = new GridView(this);
		grid.setNumColumns(COLUMNS);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setHorizontalSpacing(dp(2));
		grid.setVerticalSpacing(dp(2));
		adapter = new PhotoAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(position);
			}
		});
		body.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		emptyText = new TextView(this);
		emptyText.setText("正在加载...");
		emptyText.setTextColor(Color.GRAY);
		emptyText.setGravity(Gravity.CENTER);
		body.addView(emptyText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		grid.setEmptyView(emptyText);
		return root;
	}

	/** Reads the picture paths off the UI thread, newest first. */
	private void loadPhotos() {
		final Context context = getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<String> found = new ArrayList<String>();
				Cursor cursor = null;
				try {
					cursor = context.getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media.DATA }, null, null,
							MediaStore.Images.Media.DATE_ADDED + " DESC");
					if (cursor != null) {
						while (cursor.moveToNext()) {
							String path = cursor.getString(0);
							if (path != null && path.length() > 0) {
								found.add(path);
							}
						}
					}
				} catch (RuntimeException e) {
					// no media store or no permission: show an empty grid
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						photos.clear();
						photos.addAll(found);
						emptyText.setText("没有图片");
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	private void toggle(int position) {
		String path = photos.get(position);
		if (chosen.contains(path)) {
			chosen.remove(path);
		} else if (chosen.size() >= maxCount) {
			Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			chosen.add(path);
		}
		updateOkButton();
		adapter.notifyDataSetChanged();
	}

	private void updateOkButton() {
		okButton.setText("完成(" + chosen.size() + "/" + maxCount + ")");
		okButton.setEnabled(!chosen.isEmpty());
	}

	private void confirm() {
		if (!chosen.isEmpty()) {
			ImagePathHolder.paths.addAll(chosen);
			ImagePathHolder.count += chosen.size();
		}
		setResult(RESULT_OK);
		finish();
	}

	/** Square cell: picture, dark veil when chosen, pick order badge in the corner. */
	private static class Cell extends FrameLayout {
		final ImageView image;
		final View veil;
		final TextView badge;

		Cell(Context context, int badgeSize) {
			super(context);
			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			veil = new View(context);
			veil.setBackgroundColor(0x66000000);
			addView(veil, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			badge = new TextView(context);
			badge.setGravity(Gravity.CENTER);
			badge.setTextColor(Color.WHITE);
			badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			LayoutParams lp = new LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.RIGHT);
			lp.setMargins(0, badgeSize / 4, badgeSize / 4, 0);
			addView(badge, lp);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}

		void setOrder(int order) {
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			if (order > 0) {
				circle.setColor(0xFF2BB673);
				badge.setText(String.valueOf(order));
				veil.setVisibility(VISIBLE);
			} else {
				circle.setColor(0x33000000);
				circle.setStroke(2, Color.WHITE);
				badge.setText("");
				veil.setVisibility(GONE);
			}
			badge.setBackgroundDrawable(circle);
		}
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public String getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Cell cell = convertView instanceof Cell ? (Cell) convertView
					: new Cell(PhotoSelectorActivity.this, dp(24));
			String path = photos.get(position);
			// the loader tags the view with its path: skip a cell already showing (or loading) it
			if (!path.equals(cell.image.getTag())) {
				ImageDisplayHelper.getInstance(PhotoSelectorActivity.this).displayImage(cell.image,
						path, R.drawable.no_picture, cellSize, cellSize);
			}
			cell.setOrder(chosen.indexOf(path) + 1);
			return cell;
		}
	}
}
