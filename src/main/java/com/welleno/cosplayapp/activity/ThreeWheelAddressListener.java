/*
 * Listener for the city wheel: on each change it has the activity reload the district wheel for
 * the current province and the newly chosen city index, then rebuilds extraText from all three
 * wheels.
 */
package com.welleno.cosplayapp.activity;

import com.gghl.view.wheelcity.CityData;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;

/**
 * 第二级滚轮变化时更新第三级列表并记录所选地址
 */
class ThreeWheelAddressListener implements OnWheelChangedListener {
    final ReleaseTransactionActivity activity;
    private final WheelView districtWheel;
    private final String[][][] districts;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;

    ThreeWheelAddressListener(ReleaseTransactionActivity activity, WheelView districtWheel, String[][][] districts, WheelView provinceWheel, WheelView cityWheel) {
        this.activity = activity;
        this.districtWheel = districtWheel;
        this.districts = districts;
        this.provinceWheel = provinceWheel;
        this.cityWheel = cityWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the newly chosen city index. The reload runs before extraText is built, so
        // the district index is read after the reload.
        this.activity.setDistrictItems(this.districtWheel, this.districts, this.provinceWheel.getCurrentItem(), newValue);

        // Reads CityData directly rather than the districts array held here, and joins the
        // province, city and district names with single spaces.
        this.activity.extraText = CityData.provinces[this.provinceWheel.getCurrentItem()] + " "
     + CityData.cities[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()]
        			+ " " + CityData.districts[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()][districtWheel.getCurrentItem()];

    }
}
