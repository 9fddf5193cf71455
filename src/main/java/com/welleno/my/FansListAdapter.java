/*
 * Builds a new row for each fan in activity.users and does not reuse convertView. Each row shows
 * the fan's name and avatar, an expert badge when isExpert is 1, and a follow icon whose click
 * goes to FanFollowClickListener. Tapping the avatar opens the fan's profile.
 */
package com.welleno.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.custom.CircleImageView;

class FansListAdapter extends BaseAdapter {
	final MyFansActivity activity;
	
	FansListAdapter(MyFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.users != null ? activity.users.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return activity.users != null ? activity.users.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return activity.users != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = activity.getLayoutInflater().inflate(R.layout.myfans_list_item, null);
		final UserInfo user = activity.users.get(position);
		TextView followCountTv = (TextView) v.findViewById(R.id.showFansCountTv);
		final ImageView followIcon = (ImageView) v.findViewById(R.id.delete_fans);
		int attention = user.getAttention();
		// Only the not-followed state sets an image here; otherwise the icon from the layout
		// stays.
		if (attention == 0) {
			followIcon.setImageResource(R.drawable.friend_daren_gz2);
		}
		((TextView) v.findViewById(R.id.fansNameTv)).setText(user.getName());

		final CircleImageView avatarView = (CircleImageView) v.findViewById(R.id.my_showheand_im);

		ImageLoaderUtils.displayImage(activity, ApiUrls.imageBaseUrl + user.getPic() + "@100w_100h_1e_1c_75Q", avatarView, 
				R.drawable.place_holder_user_img,
				R.drawable.place_holder_user_img,
				R.drawable.place_holder_user_img );
		
		ImageView vipIv = (ImageView) v.findViewById(R.id.isVIP_IM);
		// isExpert is a boxed value here, so it is checked for null before it is compared with 1.
		if (user.getIsExpert() != null && user.getIsExpert() == 1) {
			vipIv.setVisibility(View.VISIBLE);
		}
		// The attention value read at bind time is passed along with the user; on each click the
		// listener checks the user's own attention.
		followIcon.setOnClickListener(new FanFollowClickListener(this, attention, user, followIcon));
		avatarView.setOnClickListener(new OpenFanProfileClickListener(this, user));
		return v;
	}

}
