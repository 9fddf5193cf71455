/*
 * Feeds the followed-users list from TaConcernActivity's userList, which it reads directly on
 * every call and does not copy. Each row shows the name, up to three professions, an avatar loaded
 * by URL and an expert badge. Tapping the avatar opens that user's page through
 * ConcernItemClickListener. ConcernListResponseHandler replaces userList and then calls
 * notifyDataSetChanged, so these methods read the new list.
 */
package com.welleno.friends;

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

class ConcernAdapter extends BaseAdapter {
    final TaConcernActivity activity;

    ConcernAdapter( TaConcernActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null userList counts as zero rows, so the list can be drawn before the first response
        // arrives.
        return this.activity.userList != null ? this.activity.userList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.activity.userList != null ? this.activity.userList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return this.activity.userList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and does not reuse convertView, so every row starts from
        // the layout's defaults.
        convertView = activity.getLayoutInflater().inflate(R.layout.ta_concern_list_item, null);
        // Unlike getCount, this does not check userList for null; the list only asks for positions
        // below getCount.
        UserInfo userInfo = this.activity.userList.get(position);
        
        TextView concernNameTv = (TextView) convertView.findViewById(R.id.concernNameTv);
        TextView concernProfession = (TextView) convertView.findViewById(R.id.concernProfession);
        CircleImageView avatarView = (CircleImageView) convertView.findViewById(R.id.my_showheand_im);
        ImageView vipIcon = (ImageView) convertView.findViewById(R.id.isVIP_IM);
        
        concernNameTv.setText(userInfo.getName());
        String professionStr = userInfo.getProfessionStr() == null ? "" : userInfo.getProfessionStr();
        // Only the first three comma-separated professions are kept, so "a,b,c,d" shows "a,b,c".
        // Shorter strings are shown whole; a null professionStr shows as empty.
        String[] professions = professionStr.split(",");
        if (professions.length>=3) {
			concernProfession.setText(professions[0]+","+professions[1]+","+professions[2]);
		}else{
			concernProfession.setText(professionStr);
		}
        
        
        // The avatar URL is the image base URL, the user's pic value and a fixed suffix, joined as
        // they are.
        String url = ApiUrls.imageBaseUrl + userInfo.getPic() + "@100w_100h_1e_1c_75Q.jpg";
        ImageLoaderUtils.displayImage(activity, url, avatarView, R.drawable.place_holder_user_img,R.drawable.place_holder_user_img,R.drawable.place_holder_user_img);
        
        // isExpert 0 hides the badge but keeps its space (INVISIBLE), and 1 shows it. Any other
        // value leaves the layout's default visibility.
        switch (userInfo.getIsExpert()) {
		case 0://不是达人
			vipIcon.setVisibility(View.INVISIBLE);
			break;
		case 1://是达人
			vipIcon.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
        
        // Each row gets a new listener holding that row's UserInfo, so a tap opens the user shown
        // in that row.
        avatarView.setOnClickListener(new ConcernItemClickListener(this, userInfo));
        return convertView;
    }
}
