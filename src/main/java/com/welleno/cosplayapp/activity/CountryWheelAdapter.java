/*
 * Wheel adapter that feeds the province names from CityData to a wheel, one row per entry, using
 * the wheelcity_country_layout row and writing each name into its wheelcity_country_name text
 * view.
 */
package com.welleno.cosplayapp.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gghl.view.wheelcity.adapters.AbstractWheelAdapter;
import com.gghl.view.wheelcity.CityData;
import com.welleno.cosplayapp.R;

/**
 * 国家滚轮适配器
 */
class CountryWheelAdapter extends AbstractWheelAdapter {
    final ReleaseTransactionActivity activity;
    /**
     * Holds a reference to the CityData array, not a copy, so the row count always follows that
     * array's length.
     */
    private String[] names = CityData.provinces;

    protected CountryWheelAdapter(ReleaseTransactionActivity activity, Context context) {
        super(context, R.layout.wheelcity_country_layout, 0);
        this.activity = activity;
        this.setItemTextResource(R.id.wheelcity_country_name);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Returns the row that the base adapter builds or reuses; no extra binding happens here.
        convertView = super.getItem(index, convertView, parent);
        return convertView;
    }

    @Override
    public int getItemsCount() {
        return this.names.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return this.names[index];
    }
}
