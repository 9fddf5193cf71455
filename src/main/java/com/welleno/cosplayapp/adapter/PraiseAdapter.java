/*
 * Lists the users who praised a post, rendering item_prise rows through a PraiseViewHolder kept in
 * the row's tag. An empty list still yields one row that shows only the empty-data text, so
 * getView checks the size before indexing. Each filled row shows an avatar, name and expert badge.
 * Its avatar opens TaActivity through PraiseUserClickListener.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Praise;
import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;

import java.util.List;

public class PraiseAdapter extends BaseAdapter {

	/**
	 * Package-visible so PraiseUserClickListener can start activities from it.
	 */
	Context context;
	private List<Praise> praises;

	public PraiseAdapter(Context context, List<Praise> praises) {
		super();
		this.context = context;
		this.praises = praises;
	}

	/**
	 * Only swaps the reference; the list redraws after the caller calls notifyDataSetChanged.
	 */
	public void setPraises(List<Praise> praises) {
		this.praises = praises;
	}

	@Override
	public int getCount() {
		// one placeholder row when there are no praises
		return praises.size() == 0 ? 1 : praises.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		PraiseViewHolder viewHolder;
		if (convertView == null) {

			viewHolder = new PraiseViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_prise, null);
			this.initViews(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (PraiseViewHolder) convertView.getTag();
		}
		// This is the placeholder row at position 0, and praises is not indexed. Both visibilities
		// are set in each branch so recycled rows switch cleanly.
		if (praises.size() == 0) {
			viewHolder.nullDataText.setVisibility(View.VISIBLE);
			viewHolder.fillDataLayout.setVisibility(View.GONE);
		} else {
			viewHolder.nullDataText.setVisibility(View.GONE);
			viewHolder.fillDataLayout.setVisibility(View.VISIBLE);
			Praise praise = praises.get(position);
			// The badge shows only when getIsExpert is exactly 1.
			if (praise.getIsExpert() == 1) {
				viewHolder.vipImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.vipImage.setVisibility(View.GONE);
			}

			// Praise carries the pic, name, expert flag and id directly, with no nested user
			// object.
			String headImgUrl = ApiUrls.imageBaseUrl + praise.getPic() + "@200w_200h_1e_1c_75Q.jpg";
			ImageLoaderUtils.displayImage(context, headImgUrl, viewHolder.headImage, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
			viewHolder.nameText.setText(praise.getName());

			// Rebuilt on each bind, so a recycled row opens this praise's user.
			viewHolder.headImage.setOnClickListener(new PraiseUserClickListener(this, praise));
		}
		return convertView;
	}

	private void initViews(PraiseViewHolder viewHolder, View convertView) {

		viewHolder.nullDataText = (TextView) convertView.findViewById(R.id.nullDataTv);
		viewHolder.fillDataLayout = (RelativeLayout) convertView.findViewById(R.id.fillDataRl);
		viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
		viewHolder.vipImage = (ImageView) convertView.findViewById(R.id.vipimg);
		viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.headImg);
	}

}
