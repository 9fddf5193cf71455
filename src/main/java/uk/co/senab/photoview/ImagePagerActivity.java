/*
 * Full-screen image viewer: reads a URL list and a start index from the intent, then builds a
 * black layout in code with a ViewPager and a bottom counter. The adapter creates one zoomable
 * page per URL on demand and loads the image through the shared ImageLoader with memory and disk
 * caching. The page's spinner is hidden however loading ends. Page changes update the counter, and
 * a tap on any image closes the activity.
 */
package uk.co.senab.photoview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.welleno.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看大图：extras "image_urls"（完整地址，原样加载）与 "image_index"（先显示的一张）。
 * 左右翻页，双指缩放，单击关闭；底部显示“当前/总数”。界面在代码里搭建。
 */
public class ImagePagerActivity extends Activity {

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	private ArrayList<String> urls;
	private TextView indicator;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readUrls returns an empty list rather than null, so later size checks need no null test.
		urls = readUrls();
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

		ImageLoader imageLoader = ImageLoader.getInstance();
		// Initialises the process-wide loader with defaults only when nothing else has, so an
		// existing configuration is kept.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, at the cost of
		// transparency.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(this);
		// a pager needs an id to keep its state
		pager.setId(View.generateViewId());
		root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		indicator = new TextView(this);
		indicator.setTextColor(Color.WHITE);
		indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		FrameLayout.LayoutParams indicatorLp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		indicatorLp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				20, getResources().getDisplayMetrics());
		root.addView(indicator, indicatorLp);
		setContentView(root);

		pager.setAdapter(new ImageAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// An out-of-range index, such as 5 for a list of 3 or any index for an empty list, falls
		// back to the first page.
		if (index < 0 || index >= urls.size()) {
			index = 0;
		}
		pager.setCurrentItem(index);
		// Called directly because selecting the page the pager already sits on, such as 0, raises
		// no page-selected event.
		showIndicator(index);
	}

	// starters put the list through the Serializable overload; read it either way
	@SuppressWarnings("deprecation")
	private ArrayList<String> readUrls() {
		// Any RuntimeException from the typed getter counts as no value, and the Serializable form
		// is tried next.
		ArrayList<String> list = null;
		try {
			list = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		} catch (RuntimeException e) {
			list = null;
		}
		if (list == null) {
			Object extra = getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
			// Any List is accepted: null entries are dropped and the rest are turned to text, so
			// ["a", null, 7] becomes ["a", "7"].
			if (extra instanceof List) {
				list = new ArrayList<String>();
				for (Object url : (List<?>) extra) {
					if (url != null) {
						list.add(url.toString());
					}
				}
			}
		}
		return list == null ? new ArrayList<String>() : list;
	}

	private void showIndicator(int position) {
		// Shows the one-based page against the total, so position 0 of 4 reads 1/4; an empty list
		// shows nothing.
		indicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
	}

	/** One zoomable picture per URL, with a spinner while it loads. */
	private class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The spinner is added after the image, so it draws on top of it, centred in the page
			// frame.
			FrameLayout page = new FrameLayout(container.getContext());
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap finishes the whole viewer, not just the current page.
					finish();
				}
			});
			page.addView(photoView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			final ProgressBar spinner = new ProgressBar(container.getContext());
			page.addView(spinner, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER));
			// The page must be attached here and also returned, because isViewFromObject matches
			// pages by identity.
			container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			// Every outcome, whether complete, failed or cancelled, hides the spinner, so it never
			// keeps turning over a finished load.
			ImageLoader.getInstance().displayImage(urls.get(position), photoView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap image) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason reason) {
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							spinner.setVisibility(View.GONE);
						}
					});
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the frame returned by instantiateItem, so it can be removed directly.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
