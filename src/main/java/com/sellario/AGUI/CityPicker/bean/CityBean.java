package com.sellario.AGUI.CityPicker.bean;

/**
 * The city passed to OnCityItemClickListener.onSelected. Like CityJson it declares no fields,
 * so an instance carries no data.
 */
public class CityBean {
}
