/*
 * Rebuilds the activity's labelText as "province | city | district" from CityData, using the three
 * wheels' current items, whichever wheel changed. No wheel is refilled here. The Save button later
 * copies this text into the address field.
 */
package com.welleno.task;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

class CascadeSimpleWheelListener implements OnWheelChangedListener{
	final ScreenActivity activity;
	private final WheelView provinceWheel;
	private final WheelView cityWheel;
	private final WheelView districtWheel;

	CascadeSimpleWheelListener(ScreenActivity activity, WheelView provinceWheel, WheelView cityWheel, WheelView districtWheel) {
		this.activity = activity;
		this.provinceWheel = provinceWheel;
		this.cityWheel = cityWheel;
		this.districtWheel = districtWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Indexes come from the wheels, not newValue, e.g. items 0, 2, 1 give
				// provinces[0], cities[0][2] and districts[0][2][1].
				activity.labelText =CityData.provinces[provinceWheel.getCurrentItem()]+" | "+CityData.cities[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()]+" | "+
						CityData.districts[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()][districtWheel.getCurrentItem()] ;
            }            
}
