/*
 * Fills a grid of label checkboxes from NewScreenActivity.labelList. Labels whose id is in
 * selectedLabelIds start checked and pink. Each checkbox gets a ScreenCheckListener so that later
 * selection changes flow back into the activity.
 */
package com.welleno.cosplayapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.welleno.cosplayapp.pojo.Lable;

/**
 * 标签适配器
 *
 */
class NewScreenAdapter extends BaseAdapter {

    /**
     * 主活动
     */
    final NewScreenActivity activity;

    /**
     * 构造方法
     *
     * @param activity
     */
    NewScreenAdapter(NewScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.labelList != null ? activity.labelList.size() : 0;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh view is inflated for every position and the recycled view is ignored, so no
        // check state or listener carries over between labels.
        View layout = activity.getLayoutInflater().inflate(R.layout.screen_gride_item, null);
        CheckBox checkBox = (CheckBox) layout.findViewById(R.id.screen_item_check);
        Lable label = activity.labelList.get(position);
        checkBox.setText(label.getName());
        //如果选择了此标签
        if (activity.selectedLabelIds.contains(label.getId())) {
            checkBox.setTextColor(activity.getResources().getColor(R.color.pink));
            checkBox.setChecked(true);
        }
        //监听
        checkBox.setOnCheckedChangeListener(new ScreenCheckListener(this, checkBox, label));
        return layout;
    }
}
