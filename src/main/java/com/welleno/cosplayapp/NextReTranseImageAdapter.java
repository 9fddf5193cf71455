/*
 * Backs the post's image grid with one cell per path in NextReTranseActivity.imagePaths, each
 * carrying a delete badge. A trailing camera add cell is shown while there are fewer than nine
 * pictures. The add cell's position equals imagePaths.size(), which NextReTranseItemClickListener
 * also uses to tell it apart from a picture.
 */
package com.welleno.cosplayapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.util.ImageLoaderUtils;

/**
 * 动态图片的适配器
 *
 */
class NextReTranseImageAdapter extends BaseAdapter {

    final NextReTranseActivity activity;
    private Context context;

	public NextReTranseImageAdapter(NextReTranseActivity activity, Context context) {
        this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count is size plus one, capped at nine: 8 paths give 9 cells with the add cell last,
		// and 9 paths give 9 cells with no add cell.
		if (activity.imagePaths.size()+1 <= 9) {
            return activity.imagePaths.size()+1;
		}
		return 9;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		// A recycled add cell (badge hidden, fixed size) is not reused for a picture.
		if (convertView == null || pos != activity.imagePaths.size() && convertView.findViewById(R.id.deleteRl).getVisibility() == View.GONE) {
			convertView = LayoutInflater.from(context).inflate(R.layout.show_pth_item,
					null);
		}
		RelativeLayout deleteRl = (RelativeLayout) convertView.findViewById(R.id.deleteRl);
		// Only the add cell hides its badge; picture cells rely on a freshly inflated view or one
		// whose badge was still visible.
		if (pos == activity.imagePaths.size()) {
			deleteRl.setVisibility(View.GONE);
		}
		//删除图片
		deleteRl.setOnClickListener(new NextReTranseDeleteListener(this, pos));
		ImageView imgIm = (ImageView) convertView.findViewById(R.id.showImgItem);
		
		if (pos == activity.imagePaths.size()) {//最后一个是按钮
			// The add cell is forced to 230 by 230 pixels, while picture cells keep the size from
			// the layout.
			ViewGroup.LayoutParams para = imgIm.getLayoutParams();
			int size = 230;
			para.width = size;
			para.height = size;
			imgIm.setLayoutParams(para);
			imgIm.setImageResource(R.drawable.my_camera_icon_27);
		}else{
            String imgUrl = ApiUrls.imageBaseUrl + activity.imagePaths.get(pos)
                    + "@500w_500h_1e_1c_75Q.jpg";
			//加载图片
			ImageLoaderUtils.displayImage(context, imgUrl, imgIm, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
		}
		return convertView;
	}

}
