package com.welleno.cosplayapp;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * City wheel listener. It reloads the districts for the current province and the new city i2. It
 * then rebuilds activity.city as "province city district" from each wheel's current item.
 */
class CityWheelListener implements OnWheelChangedListener {
    final NewScreenActivity activity;
    private final WheelView districtWheel;
    private final String[][][] districts;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;

    CityWheelListener(NewScreenActivity newScreenActivity, WheelView wheelView, String[][][] strArr, WheelView wheelView2, WheelView wheelView3) {
        this.activity = newScreenActivity;
        this.districtWheel = wheelView;
        this.districts = strArr;
        this.provinceWheel = wheelView2;
        this.cityWheel = wheelView3;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int i2) {
        this.activity.setDistrictAdapter(this.districtWheel, this.districts, this.provinceWheel.getCurrentItem(), i2);
        NewScreenActivity newScreenActivity = this.activity;
        StringBuilder append = new StringBuilder(String.valueOf(CityData.provinces[this.provinceWheel.getCurrentItem()])).append(" ").append(CityData.cities[this.provinceWheel.getCurrentItem()][this.cityWheel.getCurrentItem()]).append(" ");
        newScreenActivity.city = append.append(CityData.districts[this.provinceWheel.getCurrentItem()][this.cityWheel.getCurrentItem()][this.districtWheel.getCurrentItem()]).toString();
    }
}
