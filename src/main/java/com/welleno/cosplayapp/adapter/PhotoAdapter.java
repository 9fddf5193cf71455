/*
 * Turns an array of image paths into item_photo rows, each showing one picture. The ImageView is
 * cached in a PhotoViewHolder kept in the row's tag. Each path is prefixed with
 * ApiUrls.imageBaseUrl and given a fixed suffix before it is handed to ImageLoaderUtils.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.util.ImageLoaderUtils;

public class PhotoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * getCount returns its length, so the array must not be null once the adapter is in use.
	 */
	private String[] photoUrls;

	public PhotoAdapter(Context context, String[] photoUrls) {
		super();
		this.context = context;
		this.photoUrls = photoUrls;
	}

	@Override
	public int getCount() {
		return photoUrls.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; the paths are only reachable through getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PhotoViewHolder viewHolder;
		if (convertView == null) {
			
			viewHolder = new PhotoViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo, null);
			this.initViews(viewHolder, convertView);
			convertView.setTag(viewHolder);
			
		} else {
			
			viewHolder = (PhotoViewHolder) convertView.getTag();
		}
		
		String url = ApiUrls.imageBaseUrl + photoUrls[position] + "@600w_600h_1e_1c_75Q.jpg";
		ImageLoaderUtils.displayImage(context, url ,viewHolder.photoImage,
				R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
		return convertView;
	}

	private void initViews(PhotoViewHolder viewHolder, View convertView) {
		
		viewHolder.photoImage = (ImageView) convertView.findViewById(R.id.photo);
	}

}
