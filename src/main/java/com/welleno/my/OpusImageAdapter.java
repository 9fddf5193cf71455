/*
 * Grid adapter for the page's pictures. It shows one cell for each entry of picUrls, loaded as a
 * thumbnail URL, plus a final cell with the camera icon. Cells are reused through convertView, so
 * getView sets the image on every call.
 */
package com.welleno.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.util.ImageLoaderUtils;

class OpusImageAdapter extends BaseAdapter {
	final MyFragment page;
	private Context context;

	public OpusImageAdapter(MyFragment page, Context context) {
		super();
		this.page = page;
		this.context = context;
	}

	// one extra cell for the camera button
	public int getCount() {
		return 1 + this.page.picUrls.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout root's own layout params are not applied.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.show_opus_item, null);
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.showImgItem);
		// The index equal to picUrls.size() is the extra cell. With 3 urls, positions 0 to 2 show
		// pictures and 3 shows the camera.
		if (position == this.page.picUrls.size()) {
			imageView.setImageResource(R.drawable.my_camera_icon_27);
		} else {
			// The stored path sits between imageBaseUrl and a fixed suffix. Other screens use a
			// different suffix for the same path.
			String url = ApiUrls.imageBaseUrl + this.page.picUrls.get(position) + "@200w_200h_1e_1c_100Q.jpg";
			ImageLoaderUtils.displayImage(this.context, url, imageView, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
		}

		return convertView;
	}
}
