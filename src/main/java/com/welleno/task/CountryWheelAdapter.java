/*
 * Feeds a wheel with province names from CityData.provinces, using the wheelcity_country_layout
 * row and its name text view. Count and text read the same array, so index i shows provinces[i].
 */
package com.welleno.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.adapters.AbstractWheelAdapter;
import com.welleno.cosplayapp.R;

class CountryWheelAdapter extends AbstractWheelAdapter{
	final ScreenActivity activity;
	private String countryNames[] =CityData.provinces;
	
	protected CountryWheelAdapter(ScreenActivity activity, Context context) {
		super(context, R.layout.wheelcity_country_layout, 0);
		this.activity = activity;
		
		setItemTextResource(R.id.wheelcity_country_name);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// Adds nothing; the superclass builds the row.
		return super.getItem(index, cachedView, parent);
	}
	
	@Override
	public int getItemsCount() {
		return  countryNames.length;
	}
	
	@Override
	protected CharSequence getItemText(int index) {
		return countryNames[index];
	}
	
}
