package com.welleno.cosplayapp.activity;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * 第一级滚轮变化时更新第二级列表并记录所选地址
 */
class TwoWheelAddressListener implements OnWheelChangedListener {
    final ReleaseTransactionActivity activity;
    private final WheelView wheel_province;
    private final String[][] createAreaS;
    private final WheelView wheel_city;
    private final WheelView wheel_district;

    TwoWheelAddressListener(ReleaseTransactionActivity activity, WheelView wheelProvince, String[][] areas, WheelView wheelCity, WheelView wheelDistrict) {
        this.activity = activity;
        this.wheel_province = wheelProvince;
        this.createAreaS = areas;
        this.wheel_city = wheelCity;
        this.wheel_district = wheelDistrict;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the first wheel's new index.
        this.activity.setCityItems(this.wheel_province, this.createAreaS, newValue);

        // extraText is rebuilt on every change as three names joined by single spaces, e.g. "A B
        // C".
        this.activity.extraText = CityData.provinces[this.wheel_city.getCurrentItem()] + " "
        + CityData.cities[wheel_city.getCurrentItem()][wheel_province.getCurrentItem()]
        + " " + CityData.districts[wheel_city.getCurrentItem()][wheel_province.getCurrentItem()][wheel_district.getCurrentItem()];
    }
}
