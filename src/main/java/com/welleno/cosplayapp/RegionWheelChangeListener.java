/*
 * Rebuilds PersonalActivity.region from the current province, city and district items whenever the
 * wheel it listens to moves. Unlike the city and area listeners, it refills no wheel, so it only
 * records the selection.
 */
package com.welleno.cosplayapp;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * 
 * 区域改变监听
 * 
 *
 */
class RegionWheelChangeListener implements OnWheelChangedListener {
	final PersonalActivity activity;

	private final WheelView provinceWheel;
	private final WheelView cityWheel;
	private final WheelView areaWheel;

	RegionWheelChangeListener(PersonalActivity activity, WheelView provinceWheel, WheelView cityWheel, WheelView areaWheel) {
		this.activity = activity;
		this.provinceWheel = provinceWheel;
		this.cityWheel = cityWheel;
		this.areaWheel = areaWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// E.g. items 1, 3, 0 give provinces[1] + " " + cities[1][3] + " " + districts[1][3][0].
		activity.region = CityData.provinces[provinceWheel.getCurrentItem()]
				+ " "
				+ CityData.cities[provinceWheel.getCurrentItem()][cityWheel
						.getCurrentItem()]
				+ " "
				+ CityData.districts[provinceWheel.getCurrentItem()][cityWheel
						.getCurrentItem()][areaWheel.getCurrentItem()];
	}

}
