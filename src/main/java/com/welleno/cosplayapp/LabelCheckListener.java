/*
 * Keeps ChooseProfessionalActivity's chosen-profession lists in step with one label checkbox.
 * Checking adds the label's name and id and turns the label pink. Unchecking removes them, greys
 * the label, and clears the main profession if it was this label. Each change refreshes
 * mainAdapter so the chosen grid redraws.
 */
package com.welleno.cosplayapp;

import android.content.res.Resources;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welleno.cosplayapp.pojo.Lable;

class LabelCheckListener implements CompoundButton.OnCheckedChangeListener {
    LabelCheckListener(final LabelAdapter adapter, final CheckBox checkBox, final Lable selectedLabel) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.label = selectedLabel;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        final Resources resources =adapter.activity.getResources();
        if(isChecked) {
            checkBox.setTextColor(resources.getColor(R.color.pink));
//            将选中的职业放入集合中
            adapter.activity.selectedProNames.add(label.getName());
            adapter.activity.selectedProIds.add(label.getId());
            // Refreshing mainAdapter rebinds the chosen grid so the new name appears in it.
            adapter.activity.mainAdapter.notifyDataSetChanged();
        }else {
            this.checkBox.setTextColor(resources.getColor(R.color.actionsheet_gray));
            // mainProfession is compared with equals here, so it must not be null when a label is
            // unchecked.
            if (adapter.activity.mainProfession.equals(label.getName())) {
                adapter.activity.mainProfession = "";
                adapter.activity.mainSubject = "";
                // With mainProIndex at -1, no cell of the chosen grid shows as checked.
                adapter.activity.mainProIndex = -1;
            }
//            将选中的职业从集合中移除
            adapter.activity.selectedProNames.remove(label.getName());
            adapter.activity.selectedProIds.remove(label.getId());
            // The main cell keeps pointing at the main profession after the cells before it move.
            adapter.activity.mainProIndex = adapter.activity.selectedProNames.indexOf(adapter.activity.mainProfession);
            adapter.activity.mainAdapter.notifyDataSetChanged();
        }

    }

    private final CheckBox checkBox;

    private final Lable label;

    final LabelAdapter adapter;
}
