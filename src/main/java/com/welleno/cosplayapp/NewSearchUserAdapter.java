/*
 * Renders each entry of NewSearchActivity.users as a grid cell. A cell shows an avatar loaded from
 * ApiUrls.imageBaseUrl plus the user's pic and a fixed suffix, the user's name, and a gender icon
 * chosen from getSex.
 */
package com.welleno.cosplayapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.util.ImageLoaderUtils;

/**
 * 显示搜索结果的用户列表
 *
 */
class NewSearchUserAdapter extends BaseAdapter {

    /**
     * 主活动
     */
    final NewSearchActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     */
    NewSearchUserAdapter(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null users list yields zero cells instead of a crash.
        return activity.users != null ? activity.users.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserInfo user = activity.users.get(position);//获取对应的数据

        // A new view is inflated every time and convertView is ignored, so each cell starts from
        // the layout's defaults, including genderIm's visibility.
        View layout = activity.getLayoutInflater().inflate(R.layout.user_list_item, null);
        ImageView headIm = (ImageView) layout.findViewById(R.id.showIm);
        //加载图片
        ImageLoaderUtils.displayImage(activity,
                ApiUrls.imageBaseUrl + user.getPic() + "@200w_200h_1e_1c_75Q.jpg",
                headIm,
                R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
        TextView nameTv = (TextView) layout.findViewById(R.id.userNameTv);
        ImageView genderIm = (ImageView) layout.findViewById(R.id.setxIm);
        //性别图片显示
        switch (activity.users.get(position).getSex()) {
            case 0:
                genderIm.setVisibility(View.VISIBLE);
                genderIm.setImageResource(R.drawable.dt_girl_icon_05);
                break;
            case 1:
                genderIm.setVisibility(View.VISIBLE);
                genderIm.setImageResource(R.drawable.dt_boy_icon_10);
                break;
            case 2:
                genderIm.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        nameTv.setText(user.getName());

        return layout;
    }
}
