/*
 * Responds to a move of the wheel it is attached to by having PersonalActivity refill the city
 * wheel from cityData for the new position. It then rebuilds activity.region from the current
 * items of the province, city and district wheels.
 */
package com.welleno.cosplayapp;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * 
 * 市改变监听
 * 
 * 
 */
class CityWheelChangeListener implements OnWheelChangedListener {
	final PersonalActivity activity;

	private final WheelView cityWheel;
	private final String[][] cityData;
	private final WheelView provinceWheel;
	private final WheelView areaWheel;

	CityWheelChangeListener(final PersonalActivity activity, final WheelView wheelCity, final String[][] cityData, final WheelView wheelProvince, final WheelView wheelArea) {
		this.activity = activity;
		cityWheel = wheelCity;
		this.cityData = cityData;
		provinceWheel = wheelProvince;
		areaWheel = wheelArea;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.setCityWheel(cityWheel, cityData, newValue);
		// Uses the same space-joined format as the other wheel listeners, so SaveClickListener
		// finds "province city district" in region.
		activity.region = CityData.provinces[provinceWheel.getCurrentItem()]
				+ " "
				+ CityData.cities[provinceWheel.getCurrentItem()][cityWheel
						.getCurrentItem()]
				+ " "
				+ CityData.districts[provinceWheel.getCurrentItem()][cityWheel
						.getCurrentItem()][areaWheel.getCurrentItem()];
	}

}
