/*
 * Feeds the fans list from TaFansActivity's userList, which it reads directly on each call. Each
 * row shows the avatar, the name and an expert badge. Tapping the avatar opens that user's page
 * through FansItemClickListener. FansListResponseHandler replaces userList and notifies this
 * adapter.
 */
package com.welleno.friends;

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

class FansAdapter extends BaseAdapter {
    final TaFansActivity activity;

    FansAdapter( TaFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null userList gives zero rows, so the list can render before any reply.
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
    @SuppressLint({"ViewHolder", "InflateParams"})
	public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row; the SuppressLint above silences the lint checks about not
        // reusing convertView and inflating with a null parent.
        convertView = activity.getLayoutInflater().inflate(R.layout.ta_fans_list_item, null);
        UserInfo userInfo = this.activity.userList.get(position);
       
        CircleImageView avatarView = (CircleImageView) convertView.findViewById(R.id.my_showheand_im);
        // Built from the base URL, the pic value and a fixed suffix, like the followed-users
        // avatar but with a different suffix.
        String url = ApiUrls.imageBaseUrl + userInfo.getPic() + "@100w_100h_1e_1c_75Q";
        ImageLoaderUtils.displayImage(activity, url, avatarView, R.drawable.place_holder_user_img,R.drawable.place_holder_user_img,R.drawable.place_holder_user_img);
        
        TextView fansNameTv = (TextView)convertView.findViewById(R.id.fansNameTv);
        fansNameTv.setText(userInfo.getName());
        
        ImageView vipIcon = (ImageView) convertView.findViewById(R.id.isVIP_IM);
        // intValue() unboxes the Integer, so a null isExpert would throw a NullPointerException
        // here. The badge is set VISIBLE only for 1; other values keep the layout's visibility.
        if (userInfo.getIsExpert().intValue() == 1) {
            vipIcon.setVisibility(View.VISIBLE);
        }
        
        avatarView.setOnClickListener(new FansItemClickListener(this, userInfo));
        return convertView;
    }
}
