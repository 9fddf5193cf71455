/*
 * Lists the applicants for a task, one row per TaskApply, or one placeholder row when the list is
 * empty. Each bind fills the avatar, name and expert badge, and for the task owner shows a select
 * box. Checking that box runs ApplySelectListener, then the confirm dialog, then
 * ConfirmSelectListener, then SelectResponseHandler, all of which reach back to this adapter's
 * context and user. Row holders are reused through each view's tag.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.TaskApply;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;

import java.util.List;

public class TaskApplyAdapter extends BaseAdapter{
	
	Context context;
	private List<TaskApply> applies;
	private int ownerId;
	/**
	 * The current user: its id is compared with ownerId to decide whether the select box is shown,
	 * and its id and token go into the select request.
	 */
	UserInfo user;

	public TaskApplyAdapter(Context context, List<TaskApply> applies,UserInfo user,int ownerId){
		this.context=context;
		this.applies=applies;
		this.user=user;
		this.ownerId=ownerId;
	}

	/**
	 * Does not notify observers, so the list redraws only after notifyDataSetChanged.
	 */
	public void setApplies(List<TaskApply> applies) {
		this.applies = applies;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row so getView can draw the no-data placeholder; for
		// example, 0 applies gives 1 row and 3 applies give 3 rows.
		return applies.size()==0?1:applies.size();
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
		// 获取view和优化
		ApplyViewHolder holder;
		if(convertView==null){
			
			holder=new ApplyViewHolder(this);
				
			convertView=LayoutInflater.from(context).inflate(R.layout.item_prise, null);
			
			bindViews(holder,convertView);

			convertView.setTag(holder);
		}else{
			holder=(ApplyViewHolder)convertView.getTag();
		}
		
		// On an empty list, position 0 is the placeholder, and the data views are hidden without
		// ever indexing into applies.
		if(applies.size()==0){
				holder.nullDataText.setVisibility(View.VISIBLE);
				holder.fillDataLayout.setVisibility(View.GONE);
		}else{
			holder.nullDataText.setVisibility(View.GONE);
			holder.fillDataLayout.setVisibility(View.VISIBLE);
			final TaskApply item=applies.get(position);
			// 填充数据

			if(item.getUserVo().getIsExpert() == 1){
				holder.vipImage.setVisibility(View.VISIBLE);
			}else{
				holder.vipImage.setVisibility(View.GONE);
			}
			
			// The box is made visible only when the current user is the task owner.
			if(user.getId()==ownerId){
				holder.selectBox.setVisibility(View.VISIBLE);
			}
			// A recycled row drops the previous applicant's listener before its state is set.
			holder.selectBox.setOnCheckedChangeListener(null);
			/*是否被选中*/
			if(item.getIsAdopt()==1){
				// No listener is attached at this point, so restoring the checked state opens no
				// dialog; an adopted applicant is also made unclickable.
				holder.selectBox.setChecked(true);
				holder.selectBox.setText("已选中");
				holder.selectBox.setClickable(false);
			}else{
				holder.selectBox.setChecked(false);
				holder.selectBox.setText("选中");
				holder.selectBox.setClickable(true);
			}
			/*选中后就不能再点击*/
			holder.selectBox.setOnCheckedChangeListener(new ApplySelectListener(this,holder,item));
			/*加载图片*/
			final String url = ApiUrls.imageBaseUrl + item.getUserVo().getPic() + "@200w_200h_1e_1c_75Q.jpg";
			// The avatar URL is the image base, then the user's pic, then a fixed size suffix;
			// no_picture is passed for all three fallback images.
			ImageLoaderUtils.displayImage(context, url, holder.avatar, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);

			/*姓名*/
			holder.nameText.setText(item.getUserVo().getName());
			/*点击报名人头像，进入他的个人主页*/
			holder.avatar.setOnClickListener(new OpenApplicantProfileListener(this,item));
		}
		return convertView;
	}

	private void bindViews(ApplyViewHolder holder, View view) {
		
		holder.nullDataText=(TextView)view.findViewById(R.id.nullDataTv);
		holder.fillDataLayout=(RelativeLayout)view.findViewById(R.id.fillDataRl);
		holder.selectBox=(CheckBox)view.findViewById(R.id.selectedCb);
		holder.nameText=(TextView)view.findViewById(R.id.name);
		holder.vipImage=(ImageView)view.findViewById(R.id.vipimg);
		holder.avatar=(CircleImageView)view.findViewById(R.id.headImg);
	}
}
