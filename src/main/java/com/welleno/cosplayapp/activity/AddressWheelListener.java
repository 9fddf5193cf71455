/*
 * Listener for the district wheel of a three-wheel address picker: on each change it rebuilds the
 * activity's extraText from the current positions of the province, city and district wheels, and
 * the save dialog later shows and stores that text.
 */
package com.welleno.cosplayapp.activity;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * 第三级滚轮变化时记录所选地址
 */
class AddressWheelListener implements OnWheelChangedListener {
    final ReleaseTransactionActivity activity;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView districtWheel;

    AddressWheelListener(ReleaseTransactionActivity activity, WheelView provinceWheel, WheelView cityWheel, WheelView districtWheel) {
        this.activity = activity;
        this.provinceWheel = provinceWheel;
        this.cityWheel = cityWheel;
        this.districtWheel = districtWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each index comes from the wheel before it, so the three positions must point into
        // CityData rows of matching shape; the three names are joined with single spaces.
        this.activity.extraText = CityData.provinces[this.provinceWheel.getCurrentItem()] + " "
        + CityData.cities[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()]
        			+ " " + CityData.districts[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()][districtWheel.getCurrentItem()];

    }
}
