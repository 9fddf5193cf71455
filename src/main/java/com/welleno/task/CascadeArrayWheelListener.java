package com.welleno.task;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * When a wheel changes, this refills a wheel through setDistrictItems with cityWheel's current
 * item and newValue. It then rebuilds labelText as "a | b | c" from CityData.
 */
class CascadeArrayWheelListener implements OnWheelChangedListener{
	private final WheelView provinceWheel;
	final ScreenActivity activity;
	private final String[][][] data;
	private final WheelView cityWheel;
	private final WheelView districtWheel;

	CascadeArrayWheelListener(ScreenActivity activity, WheelView provinceWheel, String[][][] data, WheelView cityWheel, WheelView districtWheel) {
		this.activity = activity;
		this.provinceWheel = provinceWheel;
		this.data = data;
		this.cityWheel = cityWheel;
		this.districtWheel = districtWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {         
                activity.setDistrictItems(provinceWheel,data,cityWheel.getCurrentItem(), newValue);
                // labelText is rebuilt after the refill. Each index must stay within the nested
                // CityData array it reads.
                activity.labelText =CityData.provinces[cityWheel.getCurrentItem()]+" | "+CityData.cities[cityWheel.getCurrentItem()][districtWheel.getCurrentItem()]+" | "+
						CityData.districts[cityWheel.getCurrentItem()][districtWheel.getCurrentItem()][provinceWheel.getCurrentItem()] ;

            }            
        
}
