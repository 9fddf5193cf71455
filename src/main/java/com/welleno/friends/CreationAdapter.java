/*
 * Feeds the grid of the viewed user's creations, where each cell shows one Creation's picture
 * built from imageBaseUrl, its pic and a fixed suffix. The count and the data are read from
 * activity.creationList on every call, so a replaced list is picked up the next time the grid
 * asks.
 */
package com.welleno.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.util.ImageLoaderUtils;

class CreationAdapter extends BaseAdapter{
	public CreationAdapter(TaActivity taActivity, Context context) {
		this.activity = taActivity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.creationList.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is returned, so callers index activity.creationList by position instead,
		// as CreationImageClickListener does.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.show_opus_item, null);
		}
		ImageView creationView = (ImageView) convertView.findViewById(R.id.showImgItem);
		String imageUrl = ApiUrls.imageBaseUrl + activity.creationList.get(position).getPic() + "@200w_200h_1e_1c_100Q.jpg";
		ImageLoaderUtils.displayImage(context, imageUrl, creationView, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
		return convertView;
	}
	
	final TaActivity activity;
	private Context context;
}
