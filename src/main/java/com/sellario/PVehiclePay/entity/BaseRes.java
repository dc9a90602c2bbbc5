/*
 * Abstract base type for response objects; it declares no members.
 */
package com.sellario.PVehiclePay.entity;

public abstract class BaseRes {
}
