/*
 * Fills the profession grid of ChooseProfessionalActivity with one checkbox per label from
 * activity.professions, inflating a fresh screen_gride_item view on every call. A label whose name
 * is in professionArray is shown checked and pink, and it is recorded in selectedProNames and
 * selectedProIds. Each cell gets a LabelCheckListener that keeps those lists in step with later
 * taps.
 */
package com.welleno.cosplayapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.welleno.cosplayapp.pojo.Lable;

class LabelAdapter extends BaseAdapter {
    LabelAdapter(final ChooseProfessionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The grid stays empty until professions is loaded.
        return (null != activity.professions) ? activity.professions.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {
        final View v = activity.getLayoutInflater().inflate(R.layout.screen_gride_item, null);
        final CheckBox check = (CheckBox) v.findViewById(R.id.screen_item_check);
        final Lable selectedLabel = activity.professions.get(position);
        check.setText(selectedLabel.getName());

//        最开始进入页面会显示用户选择的主业
        if (selectedPosition != -1 && java.util.Arrays.asList(activity.professionArray).contains(check.getText().toString())) {
            // A label counts as preselected when its name is one of the comma-separated names in
            // activity.profession; it is added to the chosen lists only once.
            check.setTextColor(activity.getResources().getColor(R.color.pink));
            if (!activity.selectedProIds.contains(selectedLabel.getId())) {
                activity.selectedProNames.add(selectedLabel.getName());
                activity.selectedProIds.add(selectedLabel.getId());
            }
            // setChecked runs before the listener below is attached, so restoring the state does
            // not add the label a second time.
            check.setChecked(true);
        }

        check.setOnCheckedChangeListener(new LabelCheckListener(this, check, selectedLabel));
        // Once any cell has been bound, selectedPosition is no longer -1, which the preselect test
        // above requires.
        selectedPosition = position;

        return v;
    }

    final ChooseProfessionalActivity activity;

    private int selectedPosition = -1;
}
