/*
 * Listens to the district wheel. It rebuilds activity.city from the current item of all three
 * wheels, not from newValue, and leaves the city and district lists unchanged.
 */
package com.welleno.cosplayapp;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

class DistrictWheelListener implements OnWheelChangedListener {
    final NewScreenActivity activity;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView districtWheel;

    DistrictWheelListener(NewScreenActivity activity, WheelView provinceWheel, WheelView cityWheel, WheelView districtWheel) {
        this.activity = activity;
        this.provinceWheel = provinceWheel;
        this.cityWheel = cityWheel;
        this.districtWheel = districtWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each index is read from its wheel, so the text always matches what is on screen. For
        // example, items 0, 2 and 1 give provinces[0] + " " + cities[0][2] + " " +
        // districts[0][2][1].
        this.activity.city = CityData.provinces[this.provinceWheel.getCurrentItem()] + " " + CityData.cities[this.provinceWheel.getCurrentItem()][this.cityWheel.getCurrentItem()] + " "
                + CityData.districts[this.provinceWheel.getCurrentItem()][this.cityWheel.getCurrentItem()][this.districtWheel.getCurrentItem()];
    }
}
