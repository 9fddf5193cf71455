package com.welleno.cosplayapp.activity;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * 第二级滚轮变化时更新第三级列表并记录所选地址
 */
class ThreeWheelAddressListener implements OnWheelChangedListener {
    final ReleaseTransactionActivity activity;
    private final WheelView wheel_province;
    private final String[][][] createAreaS;
    private final WheelView wheel_city;
    private final WheelView wheel_district;

    ThreeWheelAddressListener(ReleaseTransactionActivity activity, WheelView wheelProvince, String[][][] areas, WheelView wheelCity, WheelView wheelDistrict) {
        this.activity = activity;
        this.wheel_province = wheelProvince;
        this.createAreaS = areas;
        this.wheel_city = wheelCity;
        this.wheel_district = wheelDistrict;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the second wheel's new index, passed with the current first-wheel index.
        this.activity.setDistrictItems(this.wheel_province, this.createAreaS, this.wheel_city.getCurrentItem(), newValue);

        // Rebuilt in the same three-part, space-separated form used by the other wheel listeners.
        this.activity.extraText = CityData.provinces[this.wheel_city.getCurrentItem()] + " "
     + CityData.cities[wheel_city.getCurrentItem()][wheel_district.getCurrentItem()]
        			+ " " + CityData.districts[wheel_city.getCurrentItem()][wheel_district.getCurrentItem()][wheel_province.getCurrentItem()];

    }
}
