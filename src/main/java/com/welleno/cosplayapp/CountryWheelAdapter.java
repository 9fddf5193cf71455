package com.welleno.cosplayapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.adapters.AbstractWheelAdapter;

/**
 * Province wheel adapter. Item count and text both come from CityData.provinces, so position i is
 * the province index the wheel listeners use.
 */
class CountryWheelAdapter extends AbstractWheelAdapter {
    final NewScreenActivity activity;
    private String[] provinceNames = CityData.provinces;

    protected CountryWheelAdapter(NewScreenActivity activity, Context context) {
        super(context, R.layout.wheelcity_country_layout, 0);
        this.activity = activity;
        setItemTextResource(R.id.wheelcity_country_name);
    }

    @Override
    public View getItem(int i, View view, ViewGroup viewGroup) {
        return super.getItem(i, view, viewGroup);
    }

    @Override
    public int getItemsCount() {
        return this.provinceNames.length;
    }

    @Override
    protected CharSequence getItemText(int i) {
        return this.provinceNames[i];
    }
}
