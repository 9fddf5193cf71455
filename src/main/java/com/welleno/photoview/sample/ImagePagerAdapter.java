/*
 * Pager adapter that builds one zoomable PhotoView per image path, loads the image through
 * ImageLoaderUtils with a URL sized to the given width, and removes the view when the pager
 * discards the page.
 */
package com.welleno.photoview.sample;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.photoview.PhotoView;
import com.welleno.util.ImageLoaderUtils;

/**
 * 大图浏览适配器
 * 
 * 
 */
class ImagePagerAdapter extends PagerAdapter {

	/**
	 * Image paths relative to ApiUrls.imageBaseUrl; the array length is the page count.
	 */
	private String[] urls;
	private Context context;
	private int width;

	public ImagePagerAdapter(Context context, String[] urls, int width) {
		this.context = context;
		this.urls = urls;
		this.width = width;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// The key returned to the pager is the page view itself, which isViewFromObject and
		// destroyItem rely on.
		return createPage(container, position);
	}

	/**
	 * 创建照片页面
	 */
	public View createPage(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());

		ImageLoaderUtils.displayImage(context, ApiUrls.imageBaseUrl+urls[position] + "@"
				+ width + "w_1e_1c_75Q.jpg", photoView, R.drawable.no_picture,
				R.drawable.no_picture, R.drawable.no_picture);

		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Because the key is the view, it can be cast and removed from the container directly.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
