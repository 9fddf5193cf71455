/*
 * On a wheel change, refills cityWheel through setCityItems with data and newValue. It then
 * rebuilds labelText as "province | city | district" from CityData and the current items of all
 * three wheels.
 */
package com.welleno.task;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

class CascadeWheelListener implements OnWheelChangedListener{
	private final WheelView cityWheel;
	final ScreenActivity activity;
	private final String[][] data;
	private final WheelView provinceWheel;
	private final WheelView districtWheel;

	CascadeWheelListener(ScreenActivity activity, WheelView cityWheel, String[][] data, WheelView provinceWheel, WheelView districtWheel) {
		this.activity = activity;
		this.cityWheel = cityWheel;
		this.data = data;
		this.provinceWheel = provinceWheel;
		this.districtWheel = districtWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {         
                // The refill runs first, so the label below reads the city wheel after it has been
                // refilled.
                activity.setCityItems(cityWheel,data,newValue);
                // The district wheel is not refilled here, so its current index is used as it
                // stands.
                activity.labelText =CityData.provinces[provinceWheel.getCurrentItem()]+" | "+CityData.cities[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()]+" | "+
						CityData.districts[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()][districtWheel.getCurrentItem()] ;
            }            
        
}
