package com.welleno.cosplayapp;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * Province wheel listener. newValue is the newly selected province, and it reloads the city list. Then
 * the province, city and district names are read from the wheels' current items and joined with
 * spaces into activity.city.
 */
class ProvinceWheelListener implements OnWheelChangedListener {
    final NewScreenActivity activity;
    private final WheelView cityWheel;
    private final String[][] cities;
    private final WheelView provinceWheel;
    private final WheelView districtWheel;

    ProvinceWheelListener(NewScreenActivity activity, WheelView cityWheel, String[][] cities, WheelView provinceWheel, WheelView districtWheel) {
        this.activity = activity;
        this.cityWheel = cityWheel;
        this.cities = cities;
        this.provinceWheel = provinceWheel;
        this.districtWheel = districtWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.activity.setCityAdapter(this.cityWheel, this.cities, newValue);
        this.activity.city = CityData.provinces[this.provinceWheel.getCurrentItem()] + " " + CityData.cities[this.provinceWheel.getCurrentItem()][this.cityWheel.getCurrentItem()] + " "
                + CityData.districts[this.provinceWheel.getCurrentItem()][this.cityWheel.getCurrentItem()][this.districtWheel.getCurrentItem()];
    }
}
