package com.welleno.cosplayapp;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * Province wheel listener. i2 is the newly selected province, and it reloads the city list. Then
 * the province, city and district names are read from the wheels' current items and joined with
 * spaces into activity.city.
 */
class ProvinceWheelListener implements OnWheelChangedListener {
    final NewScreenActivity activity;
    private final WheelView cityWheel;
    private final String[][] cities;
    private final WheelView provinceWheel;
    private final WheelView districtWheel;

    ProvinceWheelListener(NewScreenActivity newScreenActivity, WheelView wheelView, String[][] strArr, WheelView wheelView2, WheelView wheelView3) {
        this.activity = newScreenActivity;
        this.cityWheel = wheelView;
        this.cities = strArr;
        this.provinceWheel = wheelView2;
        this.districtWheel = wheelView3;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int i2) {
        this.activity.setCityAdapter(this.cityWheel, this.cities, i2);
        NewScreenActivity newScreenActivity = this.activity;
        StringBuilder append = new StringBuilder(String.valueOf(CityData.provinces[this.provinceWheel.getCurrentItem()])).append(" ").append(CityData.cities[this.provinceWheel.getCurrentItem()][this.cityWheel.getCurrentItem()]).append(" ");
        newScreenActivity.city = append.append(CityData.districts[this.provinceWheel.getCurrentItem()][this.cityWheel.getCurrentItem()][this.districtWheel.getCurrentItem()]).toString();
    }
}
