/*
 * Turns activity.users, the followed-user list held by MyConcernActivity, into list rows and
 * reuses recycled rows through a ConcernViewHolder stored as the view tag. Each row shows the
 * name, up to three comma-separated profession entries, an avatar loaded from ApiUrls.imageBaseUrl
 * and an expert badge. Tapping the avatar opens that user's profile.
 */
package com.welleno.my;

import android.annotation.SuppressLint;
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

class ConcernListAdapter extends BaseAdapter {
	final MyConcernActivity activity;
	ConcernListAdapter(MyConcernActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list, before the first load has finished, gives an empty list instead of an
		// exception.
		return activity.users != null ? activity.users.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({"ViewHolder", "InflateParams"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConcernViewHolder holder = null;
		UserInfo user = activity.users.get(position);
		// Only a freshly inflated row has its views looked up; a recycled row reuses the holder
		// from its tag.
		if(convertView==null){
			holder = new ConcernViewHolder(activity);
			convertView = activity.getLayoutInflater().inflate(R.layout.myconcern_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.concernNameTv);
			holder.professionView = (TextView) convertView.findViewById(R.id.concernProfession);
			holder.avatarView = ((CircleImageView) convertView
					.findViewById(R.id.my_showheand_im));
			holder.vipView = (ImageView) convertView.findViewById(R.id.isVIP_IM);
			convertView.setTag(holder);
		} else {
			holder = (ConcernViewHolder) convertView.getTag(); 
		}
		holder.nameView.setText(user.getName());
		// 这里有一个拼接和分割的操作
		String professionStr = user.getProfessionStr();
		String[] split = professionStr.split(",");
		// Keeps at most the first three entries: "a,b,c,d" shows as "a,b,c", while "a,b" is shown
		// unchanged.
		if(split.length >= 3) {
			holder.professionView.setText(split[0] + "," + split[1] + ","
					+ split[2]);
		} else {
			holder.professionView.setText(professionStr);
		}
		ImageLoaderUtils.displayImage(activity, ApiUrls.imageBaseUrl + user.getPic() + "@100w_100h_1e_1c_75Q.jpg",
				holder.avatarView, R.drawable.place_holder_user_img,
				R.drawable.place_holder_user_img,
				R.drawable.place_holder_user_img);
		// Only 0 and 1 are handled; any other value leaves the badge's visibility as the recycled
		// row had it.
		switch (user.getIsExpert()) {
		case 0:
			holder.vipView.setVisibility(View.INVISIBLE);
			break;
		case 1:
			holder.vipView.setVisibility(View.VISIBLE);
			break;
		}
		holder.avatarView.setOnClickListener(new OpenConcernProfileClickListener(this, user));

		return convertView;
	}
}
