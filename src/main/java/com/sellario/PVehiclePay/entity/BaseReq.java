/*
 * Base for request objects, giving each one a ccbParam string that starts empty.
 */
package com.sellario.PVehiclePay.entity;

 public abstract class BaseReq {

    public String ccbParam = "";
}
