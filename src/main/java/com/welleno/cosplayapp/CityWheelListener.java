package com.welleno.cosplayapp;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * City wheel listener. It reloads the districts for the current province and the newly chosen city. It
 * then rebuilds activity.city as "province city district" from each wheel's current item.
 */
class CityWheelListener implements OnWheelChangedListener {
    final NewScreenActivity activity;
    private final WheelView districtWheel;
    private final String[][][] districts;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;

    CityWheelListener(NewScreenActivity activity, WheelView districtWheel, String[][][] districts, WheelView provinceWheel, WheelView cityWheel) {
        this.activity = activity;
        this.districtWheel = districtWheel;
        this.districts = districts;
        this.provinceWheel = provinceWheel;
        this.cityWheel = cityWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.activity.setDistrictAdapter(this.districtWheel, this.districts, this.provinceWheel.getCurrentItem(), newValue);
        this.activity.city = CityData.provinces[this.provinceWheel.getCurrentItem()] + " " + CityData.cities[this.provinceWheel.getCurrentItem()][this.cityWheel.getCurrentItem()] + " "
                + CityData.districts[this.provinceWheel.getCurrentItem()][this.cityWheel.getCurrentItem()][this.districtWheel.getCurrentItem()];
    }
}
