package com.welleno.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.util.ImageLoaderUtils;

/**
 * Grid adapter that reads SearchUserActivity.users directly and renders each entry as a name plus
 * an avatar loaded from its picture path.
 */
class UserAdapter extends BaseAdapter {
	final SearchUserActivity activity;

	UserAdapter(SearchUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Zero when users is null, so the grid shows nothing instead of failing.
		return (activity.users != null) ? activity.users.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// A fresh row is inflated on every call; the recycled view passed in is overwritten rather
		// than reused.
		view = activity.getLayoutInflater()
				.inflate(R.layout.search_user_item, null);
		ImageView image = (ImageView) view
				.findViewById(R.id.userImage);
		TextView name = (TextView) view.findViewById(R.id.userName);
		// Name and avatar come from the same list entry; the avatar URL is imageBaseUrl + picture
		// path + the fixed suffix "@100w_100h_1e_1c_75Q", with one placeholder in all three slots.
		name.setText(activity.users.get(position).getName());
		// 加载用户头像
		ImageLoaderUtils.displayImage(activity.getApplicationContext(),
				ApiUrls.imageBaseUrl + activity.users.get(position).getPic()
						+ "@100w_100h_1e_1c_75Q", image,
				R.drawable.place_holder_user_img,
				R.drawable.place_holder_user_img,
				R.drawable.place_holder_user_img);
		return view;
	}
}
