package com.welleno.cosplayapp.activity;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * 第三级滚轮变化时记录所选地址
 */
class AddressWheelListener implements OnWheelChangedListener {
    final ReleaseTransactionActivity activity;
    private final WheelView wheel_country;
    private final WheelView wheel_province;
    private final WheelView wheel_city;

    AddressWheelListener(ReleaseTransactionActivity activity, WheelView wheelCountry, WheelView wheelProvince, WheelView wheelCity) {
        this.activity = activity;
        this.wheel_country = wheelCountry;
        this.wheel_province = wheelProvince;
        this.wheel_city = wheelCity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The indices must be within the CityData arrays, or indexing throws
        // ArrayIndexOutOfBoundsException.
        this.activity.extraText = CityData.provinces[this.wheel_country.getCurrentItem()] + " "
        + CityData.cities[wheel_country.getCurrentItem()][wheel_province.getCurrentItem()]
        			+ " " + CityData.districts[wheel_country.getCurrentItem()][wheel_province.getCurrentItem()][wheel_city.getCurrentItem()];

    }
}
