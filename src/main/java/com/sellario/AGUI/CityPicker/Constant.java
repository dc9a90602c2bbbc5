/*
 * Holds the file name of the locally stored city data.
 */
package com.sellario.AGUI.CityPicker;

public class Constant {


    /**
     * 城市数据的本地存储
     */
    public static final String CITY_DATA = "china_city_data.json";

}
