/*
 * Callback for a province, city and district picker. Both methods are empty, so a subclass
 * overrides only the events it needs.
 */
package com.sellario.AGUI.CityPicker.Interface;

import com.sellario.AGUI.CityPicker.bean.CityBean;
import com.sellario.AGUI.CityPicker.bean.DistrictBean;
import com.sellario.AGUI.CityPicker.bean.ProvinceBean;

public   abstract   class OnCityItemClickListener {

    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

    }


    public void onCancel() {

    }
}
