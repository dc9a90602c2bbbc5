/*
 * Declares an empty class with no fields or methods.
 */
package com.sellario.AGUI.CityPicker.bean;

public class CityJson {
}
