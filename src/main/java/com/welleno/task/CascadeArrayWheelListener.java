package com.welleno.task;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * When a wheel changes, this refills a wheel through setDistrictItems with provinceWheel's current
 * item and newValue. It then rebuilds labelText as "a | b | c" from CityData.
 */
class CascadeArrayWheelListener implements OnWheelChangedListener{
	private final WheelView districtWheel;
	final ScreenActivity activity;
	private final String[][][] data;
	private final WheelView provinceWheel;
	private final WheelView cityWheel;

	CascadeArrayWheelListener(ScreenActivity activity, WheelView districtWheel, String[][][] data, WheelView provinceWheel, WheelView cityWheel) {
		this.activity = activity;
		this.districtWheel = districtWheel;
		this.data = data;
		this.provinceWheel = provinceWheel;
		this.cityWheel = cityWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {         
                activity.setDistrictItems(districtWheel,data,provinceWheel.getCurrentItem(), newValue);
                // labelText is rebuilt after the refill. Each index must stay within the nested
                // CityData array it reads.
                activity.labelText =CityData.provinces[provinceWheel.getCurrentItem()]+" | "+CityData.cities[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()]+" | "+
						CityData.districts[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()][districtWheel.getCurrentItem()] ;

            }            
        
}
