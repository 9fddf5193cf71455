/*
 * Adapter for PersonalActivity's works grid, drawn straight from activity.creations. The count is
 * that list's size and the item id is the position, while getItem returns null, so callers read
 * creations themselves.
 */
package com.welleno.cosplayapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.util.ImageLoaderUtils;

/**
 * 
 * 当前用户作品列表显示
 * 
 *
 */
class OpusImageAdapter extends BaseAdapter {
	final PersonalActivity activity;

	private Context context;

	public OpusImageAdapter(final PersonalActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.creations.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given one and inflates show_opus_item only otherwise.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.show_opus_item, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.showImgItem);
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApiUrls.imageBaseUrl).append(activity.creations.get(position).getPic()).append("@500w_500h_1e_1c_100Q.jpg");
		
		// Loads the sized URL through ImageLoaderUtils, with no_picture passed for all three
		// drawable arguments.
		ImageLoaderUtils.displayImage(context, urlBuilder.toString(), img, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
		return convertView;
	}
}
