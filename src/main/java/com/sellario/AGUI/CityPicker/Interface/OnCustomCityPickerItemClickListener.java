/*
 * Callback for a city picker that uses custom data, with empty defaults for a three-level
 * selection and for cancel.
 */
package com.sellario.AGUI.CityPicker.Interface;

import com.sellario.AGUI.CityPicker.bean.CustomCityData;

/**
 *@description: 自定义城市地址
 */
public abstract class OnCustomCityPickerItemClickListener {

    public void onSelected(CustomCityData province, CustomCityData city, CustomCityData country) {
    }
    public void onCancel() {}
}
