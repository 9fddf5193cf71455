/*
 * Grid adapter that shows the activity's labels list as checkboxes, one per label, each wired to a
 * LabelCheckedListener; a null list gives an empty grid.
 */
package com.welleno.cosplayapp.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.pojo.Lable;

/**
 * 标签适配器
 */
class LabelGridAdapter extends BaseAdapter {
    final ReleaseTransactionActivity activity;

    LabelGridAdapter(ReleaseTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.labels != null ? this.activity.labels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Items are read straight from activity.labels in getView, so the adapter exposes no item
        // object and returns the same id for every row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never used, so each row gets a
        // fresh checkbox and a fresh listener.
        View itemView = this.activity.getLayoutInflater().inflate(R.layout.screen_gride_item, null);
        CheckBox checkBox = (CheckBox)itemView.findViewById(R.id.screen_item_check);
        Lable lable = this.activity.labels.get(position);
        checkBox.setText(lable.getName());
        // 已选的标签恢复选中 (在设置监听之前, 不重复加入)
        if (this.activity.labelIds.contains(lable.getId())) {
            checkBox.setChecked(true);
            checkBox.setTextColor(this.activity.getResources().getColor(R.color.pink));
        }
        checkBox.setOnCheckedChangeListener(new LabelCheckedListener(this, checkBox, lable));
        return itemView;
    }
}
