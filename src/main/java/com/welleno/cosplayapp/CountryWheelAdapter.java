package com.welleno.cosplayapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.adapters.AbstractWheelAdapter;

/**
 * Province wheel adapter. Item count and text both come from CityData.provinces, so position index is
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
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        return this.provinceNames.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return this.provinceNames[index];
    }
}
