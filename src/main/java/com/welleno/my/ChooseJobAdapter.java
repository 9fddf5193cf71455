package com.welleno.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.pojo.Lable;

/**
 * Grid of label checkboxes built from activity.labels. A label starts checked when its name is one
 * of the comma-separated names in activity.profession, and its name and id are then added to the
 * two selection lists.
 */
class ChooseJobAdapter extends BaseAdapter {
	final ChooseJobActivity activity;

	ChooseJobAdapter(ChooseJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null label list shows an empty grid.
		return activity.labels != null ? activity.labels.size() : 0;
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
	public View getView(int position, View convertView,
			ViewGroup parent) {
		View v = activity.getLayoutInflater().inflate(
				R.layout.screen_gride_item, null);
		CheckBox check = (CheckBox) v.findViewById(R.id.screen_item_check);
		Lable label = activity.labels.get(position);
		check.setText(label.getName());
		if (java.util.Arrays.asList(activity.profession.split(",")).contains(check.getText().toString())) {
			// Rebinding the cell must not add the label a second time.
			if (!activity.professionList.contains(label.getId())) {
				activity.professionStrList.add(label.getName());
				activity.professionList.add(label.getId());
			}
			check.setChecked(true);
		}
		// The listener is attached after setChecked, so the initial check does not run it.
		check.setOnCheckedChangeListener(new LabelCheckListener(this, check, label));
		
		
		return v;
	}

}
