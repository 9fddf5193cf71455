/*
 * Binds each applicant in the activity's applyList to a row showing name, fan count, apply time,
 * avatar and remark. Tapping the avatar opens the profile through ApplicantProfileListener. The
 * row's button selects the applicant through AdoptClickListener. getCount reads the list that the
 * response handler replaces, so rows change only after notifyDataSetChanged.
 */
package com.welleno.task;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.util.ImageLoaderUtils;

class ApplyListAdapter extends BaseAdapter{
	final LookApplyActivity activity;

	ApplyListAdapter(LookApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list, as before the first load, counts as zero rows instead of failing.
		int count = 0;
		if(activity.applyList != null){
			count = activity.applyList.size();
		}
		return count;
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
		// convertView is not reused; every call inflates a new row and attaches new listeners.
		View v = activity.getLayoutInflater().inflate(R.layout.apply_list_item, null);
		TextView applyName = (TextView)v.findViewById(R.id.applyNameTv);
		final UserInfo user = activity.applyList.get(position);
		TextView tv_fansCount=(TextView)v.findViewById(R.id.showFansCountTv);
		// Concatenating with a space turns the number into text, e.g. 12 shows as " 12".
		tv_fansCount.setText(" "+user.getFansCount());
		applyName.setText(user.getName());
		
		TextView applyTime = (TextView)v.findViewById(R.id.applyTimeTv);
		applyTime.setText(user.getTimeStr());
		
		ImageView applyHead = (ImageView)v.findViewById(R.id.applyHeadIm);
		String imageUrl = ApiUrls.imageBaseUrl + user.getPic();
		ImageLoaderUtils.displayImage(activity, imageUrl, applyHead, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
		applyHead.setOnClickListener(new ApplicantProfileListener(this, user));
		TextView tv_remark=(TextView)v.findViewById(R.id.applyRemarkTv);
		tv_remark.setText(user.getRemark());
		Button applyBtn = (Button)v.findViewById(R.id.applyBtn);
		//只有求帮者见选中
		if(activity.currentUserId != activity.taskUserId){
			// INVISIBLE keeps the button's space in the layout, so rows line up the same for every
			// viewer.
			applyBtn.setVisibility(View.INVISIBLE);
		}
		Integer isAdopt = user.getIsAdopt();
		Resources res = activity.getResources();
		// Only 1 and 0 set a look; any other value keeps the layout's default button.
		if(isAdopt == 1){
			applyBtn.setBackgroundDrawable(res.getDrawable(R.drawable.kx_all_pink));
			applyBtn.setTextColor(res.getColor(R.color.pink));
		}else if(isAdopt == 0){
			applyBtn.setBackgroundDrawable(res.getDrawable(R.drawable.circular_all_white));
			applyBtn.setTextColor(res.getColor(R.color.gray));
		}
		applyBtn.setOnClickListener(new AdoptClickListener(this, applyBtn,user));
		
		return v;
	}
}
