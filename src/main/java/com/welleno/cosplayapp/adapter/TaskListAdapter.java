/*
 * Binds Task objects to rows of a list using a view holder cached in each row's tag. A task with a
 * picture shows the big-image layout with its own title, price and label views. A task without one
 * shows the simple text layout. The author part comes from the task's user object, or, when that
 * is null, from the adapter's userInfo. Shared parts such as time, apply count, praise state and
 * share are set for every row. Listeners for the head image, share and praise areas are created on
 * each bind and given this adapter plus the task, or the row's view and position.
 */
package com.welleno.cosplayapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Task;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TaskListAdapter extends BaseAdapter {

	
	private int imageSize;
	
	Context context;
	
	private Activity activity;
	
	private List<Task> tasks=new ArrayList<Task>(); 
	
	UserInfo userInfo;
	
	OnPraiseClickListener listener;
	/**
	 * This constructor leaves userInfo null, so it fits only lists where every task carries its
	 * own user object.
	 */
	public TaskListAdapter(Context context,List<Task> tasks,int imageSize,OnPraiseClickListener listener){
		this.context=context;
		this.tasks=tasks;
		this.imageSize=imageSize;
		// The context is cast to Activity, so passing any other Context throws ClassCastException
		// here.
		this.activity=(Activity) context;
		this.listener = listener;
		
	}
	public TaskListAdapter(Context context,List<Task> tasks,int imageSize,UserInfo userInfo,OnPraiseClickListener listener){
		this.context=context;
		this.tasks=tasks;
		this.imageSize=imageSize;
		this.userInfo = userInfo;
		this.activity=(Activity) context;
		this.listener = listener;
		
	}

	/**
	 * Only the reference is replaced; the list is not copied, and the view is not told to refresh
	 * here.
	 */
	public void setTasks(List<Task> tasks) {
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Task task = tasks.get(position);
		ListItemHolder holder;
		// New rows are inflated and their views looked up once; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			holder = new ListItemHolder(this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_index, null);
			initViews(holder,convertView);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		
		// Both layouts get their visibility set on every bind because a recycled row may last have
		// shown the other kind of task.
		if(StringUtils.isNotBlank(task.getPic())){
			holder.headerLayout.setVisibility(View.VISIBLE);
			holder.simpleLayout.setVisibility(View.GONE);
			
			String imageUrl = ApiUrls.imageBaseUrl
					+ task.getPic().split(",")[0] + "@" + imageSize + "w_"
					+ imageSize + "h_1e_1c_50Q.jpg";

			ImageLoaderUtils.displayImage(context, imageUrl,
					holder.bigImage, R.drawable.no_picture,
					R.drawable.no_picture, R.drawable.no_picture);
			
			holder.titleText.setText(task.getShortContent());
			
			// With area "X" and amounts 100 and 500 this reads "X ￥100-500". A blank area gives
			// just "￥100-500".
			holder.moneyText.setText(StringUtils.isNotBlank(task.getArea())?task.getArea()+" ￥"+task.getStartAmount()+"-"+task.getEndAmount():
				"￥"+task.getStartAmount()+"-"+task.getEndAmount());
			holder.commentText.setText(""+task.getCommentCount());
			// Visibility is set in both branches so a recycled row does not keep a label from an
			// earlier task.
			if (StringUtils.isNotBlank(task.getLableStr())) {
				holder.labelText.setVisibility(View.VISIBLE);
				holder.labelText.setText(task.getLableStr());
			}else{
				holder.labelText.setVisibility(View.GONE);
			}
		}else{
			
			holder.headerLayout.setVisibility(View.GONE);
			holder.simpleLayout.setVisibility(View.VISIBLE);
			holder.titleText2.setText(task.getShortContent());
			
			holder.moneyText2.setText(StringUtils.isNotBlank(task.getArea())?task.getArea()+" ￥"+task.getStartAmount()+"-"+task.getEndAmount():
				"￥"+task.getStartAmount()+"-"+task.getEndAmount());
			if (StringUtils.isNotBlank(task.getLableStr())) {
				holder.labelLayout.setVisibility(View.VISIBLE);
				holder.labelText2.setText(task.getLableStr());
			}else{
				holder.labelLayout.setVisibility(View.GONE);
			}
		}

		
		// With no user on the task, the adapter's own user is shown, and its head click goes to
		// OwnHeadClickListener. An isExpert of 1 shows the VIP icon; any other value hides it.
		if(task.getUserVo()==null){
			holder.vipImage.setVisibility(!(userInfo.getIsExpert()==1)?View.GONE:View.VISIBLE);
			String imageUrl = ApiUrls.imageBaseUrl
					+ userInfo.getPic() + "@"
					+ 200 + "w_"
					+ 200 + "h_1e_1c_75Q.jpg";

			ImageLoaderUtils.displayImage(context, imageUrl,
					holder.headImage, R.drawable.no_picture,
					R.drawable.no_picture, R.drawable.no_picture);
			
			holder.nameText.setText(userInfo.getName());
			
			holder.headImage.setOnClickListener(new OwnHeadClickListener(this));
			
		}
		
		// The task's author is shown at a fixed 200×200 request size, and the head click opens
		// that author's profile through the task.
		if(task.getUserVo()!=null){
			holder.vipImage.setVisibility(!(task.getUserVo().getIsExpert()==1)?View.GONE:View.VISIBLE);
			String imageUrl = ApiUrls.imageBaseUrl
					+ task.getUserVo().getPic() + "@"
					+ 200 + "w_"
					+ 200 + "h_1e_1c_75Q.jpg";

			ImageLoaderUtils.displayImage(context, imageUrl,
					holder.headImage, R.drawable.no_picture,
					R.drawable.no_picture, R.drawable.no_picture);
			
			holder.nameText.setText(task.getUserVo().getName());
			
			holder.headImage.setOnClickListener(new OpenUserProfileListener(this, task));
			
		}

		holder.timeText.setText(task.getCreatetimeStr());
		// A taskState of 2 shows "已完成". Any other state shows the apply count, e.g. 5 → "报名 5".
		holder.applyCountText.setText(task.getTaskState()==2?"已完成":"报名 " + task.getApplyNum());

		holder.praiseText.setText(""+task.getPraiseCount());
		holder.commentText.setText(""+task.getCommentCount());
		// Only isPraise == 1 counts as praised, giving pink text and the filled icon; every other
		// value gives gray text and the plain icon.
		holder.praiseText.setTextColor(task.getIsPraise()==1?context.getResources().getColor(R.color.index_pink):context.getResources().getColor(R.color.gray_80));
		holder.thumbImage.setImageResource(task.getIsPraise()==1?R.drawable.index_zan_icon2_17:R.drawable.index_zan_icon_17);
		holder.transLayout.setOnClickListener(new ShareTaskListener(this, task));
		int id = holder.praiseLayout.getId();
		// The praise listener gets the row view, parent, position and the praise layout's id,
		// which identify the clicked row.
		holder.praiseLayout.setOnClickListener(new PositionClickListener(this, convertView, parent, position, id));

		return convertView;
	}
	
	/**
	 * Fills every holder field from the inflated item layout, covering the views of both layouts.
	 */
	private void initViews(ListItemHolder holder,View convertView) {
		holder.nameText = (TextView) convertView.findViewById(R.id.name);
		holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.bigimgRe);
		holder.simpleLayout = (LinearLayout)convertView.findViewById(R.id.simplela);
		holder.halfBlackLayout = (LinearLayout) convertView.findViewById(R.id.halfblackla);
		holder.labelLayout = (LinearLayout)convertView.findViewById(R.id.labella);
		
		holder.timeText = (TextView) convertView.findViewById(R.id.time);
		holder.applyCountText = (TextView) convertView.findViewById(R.id.applyNumtv);
		holder.bigImage = (ImageView) convertView.findViewById(R.id.bigimg);
		holder.vipImage = (ImageView) convertView.findViewById(R.id.vipimg);
		holder.thumbImage = (ImageView) convertView.findViewById(R.id.praiseImg);
		holder.headImage = (CircleImageView) convertView.findViewById(R.id.headImg);
		holder.labelText = (TextView) convertView.findViewById(R.id.labeltv);
		holder.moneyText = (TextView) convertView.findViewById(R.id.moneyaddrtv);
		
		holder.labelText2 = (TextView) convertView.findViewById(R.id.labeltv2);
		holder.moneyText2 = (TextView) convertView.findViewById(R.id.moneyaddrtv2);
		holder.titleText = (TextView) convertView.findViewById(R.id.titletv);
		holder.titleText2 = (TextView) convertView.findViewById(R.id.titletv2);
		holder.commentText = (TextView) convertView.findViewById(R.id.commenttv);
		holder.praiseText = (TextView) convertView.findViewById(R.id.praisetv);
		holder.transLayout = (RelativeLayout) convertView.findViewById(R.id.transInfo);
		holder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.praiseRe);
		
	}

}
