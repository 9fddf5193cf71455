package com.welleno.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.pojo.Lable;

/**
 * Shows each label in the activity's labels list as a checkbox in a row of the grid. Through
 * LableCheckListener, checking or unchecking adds or removes the label's id in professIds, which
 * so holds the chosen labels.
 */
class LableAdapter extends BaseAdapter{
	final ScreenActivity activity;

	LableAdapter(ScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// labels must be set before this adapter is attached to a grid.
		return activity.labels.size();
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
		// convertView is ignored; each call inflates a new row, so no old listener carries over.
		View v = activity.getLayoutInflater().inflate(R.layout.screen_gride_item, null);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.screen_item_check);
		final Lable lable = activity.labels.get(position);
		checkBox.setText(lable.getName());
		// A rebound row shows the label as still selected; checked before the listener is attached,
		// so the id is not added again.
		if (activity.professIds.contains(lable.getId())) {
			checkBox.setTextColor(activity.getResources().getColor(R.color.pink));
			checkBox.setChecked(true);
		}
		checkBox.setOnCheckedChangeListener(new LableCheckListener(this, checkBox, lable));
		return v;
	}
}
