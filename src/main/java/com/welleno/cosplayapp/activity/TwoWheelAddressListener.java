/*
 * Listener for the province wheel: on each change it has the activity reload the city wheel for
 * the new province index, then rebuilds extraText from the province, city and district wheels.
 */
package com.welleno.cosplayapp.activity;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * 第一级滚轮变化时更新第二级列表并记录所选地址
 */
class TwoWheelAddressListener implements OnWheelChangedListener {
    final ReleaseTransactionActivity activity;
    private final WheelView cityWheel;
    private final String[][] cities;
    private final WheelView provinceWheel;
    private final WheelView districtWheel;

    TwoWheelAddressListener(ReleaseTransactionActivity activity, WheelView cityWheel, String[][] cities, WheelView provinceWheel, WheelView districtWheel) {
        this.activity = activity;
        this.cityWheel = cityWheel;
        this.cities = cities;
        this.provinceWheel = provinceWheel;
        this.districtWheel = districtWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Runs before extraText is built, so the city index is read after the city list changes;
        // the district wheel is not reloaded here.
        this.activity.setCityItems(this.cityWheel, this.cities, newValue);

        // Uses the same address join as the other wheel listeners and reads CityData directly
        // rather than the cities array held here.
        this.activity.extraText = CityData.provinces[this.provinceWheel.getCurrentItem()] + " "
        + CityData.cities[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()]
        + " " + CityData.districts[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()][districtWheel.getCurrentItem()];
    }
}
