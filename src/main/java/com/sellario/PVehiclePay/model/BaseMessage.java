/*
 * A generic envelope that pairs a payload of type T with a result code, a message and a time
 * string, and adds toJson, which serializes the whole object with Gson.
 */
package com.sellario.PVehiclePay.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseMessage<T> implements Serializable {
    /**
     * Static, so Gson leaves it out of toJson output; it pins the Java serialization version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Java serialization of this object fails unless the value held here is itself Serializable.
     */
    private T ResultData;

    private int ResultCode;

    private String ResultMsg;

    private String ResultDateTime;

    public T getResultData() {
        return ResultData;
    }

    public void setResultData(T resultData) {
        ResultData = resultData;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String resultMsg) {
        ResultMsg = resultMsg;
    }

    public String getResultDateTime() {
        return ResultDateTime;
    }

    public void setResultDateTime(String resultDateTime) {
        ResultDateTime = resultDateTime;
    }

    public String toJson() {
        // Gson uses the field names as JSON keys, so the keys keep their capitalized spelling, and
        // null fields are omitted by default.
        return new Gson().toJson(this);
    }

}
