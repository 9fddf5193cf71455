/*
 * Wheel adapter that lists the names in CityData.provinces for PersonalActivity. Each row is drawn
 * from wheelcity_country_layout, and its text goes into wheelcity_country_name.
 */
package com.welleno.cosplayapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.adapters.AbstractWheelAdapter;

/**
 * 
 * The simple Array wheel adapter
 * 
 *
 */
class PersonalCountryWheelAdapter extends AbstractWheelAdapter {
	final PersonalActivity activity;

	// countries names
	private String countryNames[] = CityData.provinces;

	/**
	 * Items come from CityData.provinces, so wheel index i is the same province index that the
	 * wheel listeners use.
	 */
	protected PersonalCountryWheelAdapter(final PersonalActivity activity, Context context) {
		// 0 is passed as the text resource here, and setItemTextResource then names the text view
		// inside the row layout.
		super(context, R.layout.wheelcity_country_layout, 0);
		this.activity = activity;
		setItemTextResource(R.id.wheelcity_country_name);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// Returns the base view unchanged.
		return super.getItem(index, cachedView, parent);
	}

	@Override
	public int getItemsCount() {
		// The count and the text both read countryNames, so valid indexes run from 0 to
		// provinces.length − 1.
		return countryNames.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return countryNames[index];
	}
}
