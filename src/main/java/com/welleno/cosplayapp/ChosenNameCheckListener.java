/*
 * Reacts to a change on one cell of the chosen-profession grid by making that cell's profession
 * the main one. It records the cell's name, id and position in ChooseProfessionalActivity and
 * turns the cell pink.
 */
package com.welleno.cosplayapp;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class ChosenNameCheckListener implements CompoundButton.OnCheckedChangeListener {
    ChosenNameCheckListener(final ChosenNameAdapter adapter, final CheckBox checkBox, final int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // Clearing firstRun stops ChosenNameAdapter from restoring the main profession from
        // mainSubject on later binds, so this choice is kept.
        adapter.firstRun = false;
        checkBox.setTextColor(adapter.activity.getResources().getColor(R.color.pink));
        adapter.activity.mainProfession = adapter.activity.selectedProNames.get(position);
        adapter.activity.mainProfessionId = adapter.activity.selectedProIds.get(position);
        adapter.activity.mainProIndex = position;
//          通知适配器进行更新
        adapter.notifyDataSetChanged();
    }

    final ChosenNameAdapter adapter;

    private final int position;

    private final CheckBox checkBox;
}
