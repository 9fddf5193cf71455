package com.welleno.cosplayapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

/**
 * Grid of the selected profession names. The single checked cell marks the main profession.
 */
class ChosenNameAdapter extends BaseAdapter {
    ChosenNameAdapter(final ChooseProfessionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return (null != activity.selectedProNames ? activity.selectedProNames.size() : 0);
    }

    @Override
    public Object getItem(final int i) {
        return null;
    }

    @Override
    public long getItemId(final int i) {
        return 0;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {
        final View convertView = activity.getLayoutInflater().inflate(R.layout.screen_gride_item, null);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.screen_item_check);
        // Names and ids are read at the same position, so the two lists must have the same length.
        check.setText(activity.selectedProNames.get(position));
//        只有第一次进入页面时显示用户的主业
        if (firstRun) {
//          初始化默认选项
            if (activity.mainSubject.equals(check.getText().toString())) {
                // Only on the first pass is the main profession restored from mainSubject, by
                // name. ChosenNameCheckListener clears firstRun.
                activity.mainProfession = activity.selectedProNames.get(position);
                activity.mainProfessionId = activity.selectedProIds.get(position);
                check.setTextColor(activity.getResources().getColor(R.color.pink));
                activity.mainProIndex = position;
            }
        }

//        点击职业,修改职业标签颜色，并记录为主业
        // Checked state is set on every bind from mainProIndex, so only that cell shows as
        // checked; the listener comes after it, so binding does not fire it.
        if (activity.mainProIndex == position) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }
        check.setOnCheckedChangeListener(new ChosenNameCheckListener(this, check, position));

        return convertView;
    }

    final ChooseProfessionalActivity activity;

    /**
     * True until a chosen cell's listener fires. A new adapter from LabelAdapterSetter starts true
     * again.
     */
    boolean firstRun = true;
}
