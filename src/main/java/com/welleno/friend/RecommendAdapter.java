/*
 * Binds each user in the activity's recommends list to a row showing the avatar, fan count, name,
 * profession, signature, an expert badge and a follow icon. The adapter holds no copy of the data.
 * Every call reads activity.recommends, so the count and the rows follow whatever list the
 * activity holds. Each row gets its own FollowClickListener, which sends the follow or unfollow
 * request for that row's user.
 */
package com.welleno.friend;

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

class RecommendAdapter extends BaseAdapter {
	final FriendRecommendActivity activity;

	RecommendAdapter(FriendRecommendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The adapter is created in RecommendLoadHandler right after recommends is assigned, so
		// this reads the list from the latest reply.
		return activity.recommends.size();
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
		View view = activity.getLayoutInflater().inflate(
				R.layout.daren_ptr_item, null);
		CircleImageView avatarView = (CircleImageView) view
				.findViewById(R.id.my_showheand_im);
		TextView fansCountTv = (TextView) view.findViewById(R.id.showFansCountTv);// 显示fans数量
		fansCountTv.setText(" " + activity.recommends.get(position).getFansCount());
		TextView expertProfession = (TextView) view
				.findViewById(R.id.expertProfession);
		TextView expertNameTv = (TextView) view.findViewById(R.id.expertNameTv);
		TextView expertSignature = (TextView) view
				.findViewById(R.id.expertSignature);
		expertSignature.setText(activity.recommends.get(position)
				.getSignature());
		expertNameTv.setText(activity.recommends.get(position).getName());
		expertProfession.setText(activity.recommends.get(position)
				.getProfessionStr());
		String picPath = activity.recommends.get(position).getPic();

		// 是否关注
		ImageView isFriend = (ImageView) view.findViewById(R.id.isFriend);
		ImageView isVIP = (ImageView) view.findViewById(R.id.isVIP_IM);
		// Only an isExpert value of 1 changes the badge's visibility; other values leave it as the
		// inflated layout sets it.
		if (activity.recommends.get(position).getIsExpert() == 1)
			isVIP.setVisibility(View.VISIBLE);
		int isAttention = activity.recommends.get(position).getIsAttention();
		Integer friendsId = activity.recommends.get(position).getId();
		// 0 shows the not-followed image and 1 shows the followed one. Any other value leaves the
		// layout's image, and the listener built below then ignores taps.
		switch (isAttention) {
		case 0:
			isFriend.setImageResource(R.drawable.friend_daren_gz2);
			break;
		case 1:
			isFriend.setImageResource(R.drawable.friend_daren_gz);
			break;
		default:
			break;
		}
		
		// The listener starts with the attention state seen at bind time; a confirmed follow or
		// unfollow updates it and the row's user.
		isFriend.setOnClickListener(new FollowClickListener(this, isAttention, friendsId, isFriend));

		// The avatar URL joins the image base URL, the user's pic path and a fixed suffix. The
		// same placeholder drawable is passed in all three image slots.
		String url = ApiUrls.imageBaseUrl + picPath + "@100w_100h_1e_1c_75Q.jpg";
		ImageLoaderUtils.displayImage(activity, url, avatarView, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
		return view;
	}
}
