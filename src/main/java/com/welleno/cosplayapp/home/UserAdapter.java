/*
 * Fills the user grid from UserListFragment.users, which the adapter reads on every call, so a
 * list replaced by the response handler shows after notifyDataSetChanged. Each row shows the
 * user's picture, name and a sex icon.
 */
package com.welleno.cosplayapp.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.util.ImageLoaderUtils;

class UserAdapter extends BaseAdapter {

	final UserListFragment fragment;

	UserAdapter(UserListFragment userListFragment) {
		this.fragment = userListFragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no rows instead of failing.
		return this.fragment.users!=null?this.fragment.users.size():0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call; convertView is not reused.
		UserInfo user = this.fragment.users.get(position);
		View view = fragment.getActivity().getLayoutInflater()
				.inflate(R.layout.user_list_item, null);
		ImageView showIm = (ImageView) view
				.findViewById(R.id.showIm);
		// The image URL is imageBaseUrl, then the user's pic, then a fixed suffix; no_picture is
		// passed for all three drawable arguments.
		ImageLoaderUtils.displayImage(this.fragment.getActivity(),
				new StringBuilder().append(ApiUrls.imageBaseUrl)
				.append(user.getPic())
				.append("@200w_200h_1e_1c_75Q.jpg").toString(),showIm,
				R.drawable.no_picture, R.drawable.no_picture,
				R.drawable.no_picture);
		TextView userNameTv = (TextView) view.findViewById(R.id.userNameTv);
		ImageView sexView = (ImageView) view.findViewById(R.id.setxIm);
		// Sex 0 shows the dt_girl_icon_05 icon, 1 shows dt_boy_icon_10 and 2 hides the icon; any
		// other value leaves the view as inflated.
		switch (this.fragment.users.get(position).getSex()) {
		case 0:
			sexView.setVisibility(View.VISIBLE);
			sexView.setImageResource(R.drawable.dt_girl_icon_05);
			break;
		case 1:
			sexView.setVisibility(View.VISIBLE);
			sexView.setImageResource(R.drawable.dt_boy_icon_10);
			break;
		case 2:
			sexView.setVisibility(View.INVISIBLE);
			break;
		}
		userNameTv.setText(user.getName());
		return view;
	}

}
