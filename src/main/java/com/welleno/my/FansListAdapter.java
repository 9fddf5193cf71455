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

/**
 * Rows for the users in activity.users, one fresh inflated view per row.
 */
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
		// Returns null instead of throwing when the list is null.
		return activity.users != null ? activity.users.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return activity.users != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row every call means no visibility or icon carries over from another user.
		View v = activity.getLayoutInflater().inflate(R.layout.myfans_list_item, null);
		final UserInfo u = activity.users.get(position);
		TextView followCountTv = (TextView) v.findViewById(R.id.showFansCountTv);
		final ImageView iconiv = (ImageView) v.findViewById(R.id.delete_fans);
		int integer = u.getAttention();
		// Attention 0 shows the same icon UnfollowHandler sets. Other values keep the layout's
		// icon.
		if (integer == 0) {
			iconiv.setImageResource(R.drawable.friend_daren_gz2);
		}
		((TextView) v.findViewById(R.id.fansNameTv)).setText(u.getName());

		final CircleImageView cim = (CircleImageView) v.findViewById(R.id.my_showheand_im);

		ImageLoaderUtils.displayImage(activity, ApiUrls.imageBaseUrl + u.getPic() + "@100w_100h_1e_1c_75Q", cim, 
				R.drawable.place_holder_user_img,
				R.drawable.place_holder_user_img,
				R.drawable.place_holder_user_img );
		
		ImageView vipIv = (ImageView) v.findViewById(R.id.isVIP_IM);
		// Null-safe: the VIP mark shows only for 1 and otherwise keeps the layout's visibility.
		if (u.getIsExpert() != null && u.getIsExpert() == 1) {
			vipIv.setVisibility(View.VISIBLE);
		}
		// The attention value is passed as the listener's position argument.
		iconiv.setOnClickListener(new FanFollowClickListener(this, integer, u, iconiv));
		cim.setOnClickListener(new OpenFanProfileClickListener(this, u));
		return v;
	}

}
