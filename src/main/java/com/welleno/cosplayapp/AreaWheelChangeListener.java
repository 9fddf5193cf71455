/*
 * Keeps PersonalActivity.region in step with the province, city and district wheels: on each
 * change it has the activity refill the district wheel, then rebuilds region from all three
 * wheels' current items.
 */
package com.welleno.cosplayapp;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * 
 * 镇改变监听
 * 
 *
 */
class AreaWheelChangeListener implements OnWheelChangedListener {
	final PersonalActivity activity;

	private final WheelView areaWheel;
	private final String[][][] areaData;
	private final WheelView provinceWheel;
	private final WheelView cityWheel;

	AreaWheelChangeListener(final PersonalActivity activity, final WheelView areaWheel, final String[][][] areaData, final WheelView provinceWheel, final WheelView cityWheel) {
		this.activity = activity;
		this.areaWheel = areaWheel;
		this.areaData = areaData;
		this.provinceWheel = provinceWheel;
		this.cityWheel = cityWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.setDistrictWheel(areaWheel, areaData, provinceWheel.getCurrentItem(), newValue);
		// Runs after the refill, so the district index is whatever the wheel holds afterwards;
		// e.g. items 2, 0, 1 give provinces[2] + " " + cities[2][0] + " " + districts[2][0][1].
		activity.region = CityData.provinces[provinceWheel.getCurrentItem()]
				+ " "
				+ CityData.cities[provinceWheel.getCurrentItem()][cityWheel
						.getCurrentItem()]
				+ " "
				+ CityData.districts[provinceWheel.getCurrentItem()][cityWheel
						.getCurrentItem()][areaWheel.getCurrentItem()];

	}

}
