package com.sellario.AGUI.CityPicker.bean;

/**
 * One level (province, city or district) passed to OnCustomCityPickerItemClickListener.onSelected.
 * Like CityJson it declares no fields, so an instance carries no data.
 */
public class CustomCityData {
}
