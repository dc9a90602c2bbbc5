/*
 * Holds a decoded change-password response: the envelope code, message and timestamp, plus one
 * ResultDataBean of user identity fields. Both classes implement Serializable, and each method
 * only stores or returns a field.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;

public class ChangePasswordResultBean implements Serializable {

    /**
     * A single object rather than a list, unlike the paged responses, so it is reached directly
     * without going through OutObject.
     */
    private ResultDataBean ResultData;
    /**
     * A primitive int, so an unset code reads as 0.
     */
    private int ResultCode;
    private String ResultMsg;
    private String ResultDateTime;

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean ResultData) {
        this.ResultData = ResultData;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String ResultMsg) {
        this.ResultMsg = ResultMsg;
    }

    public String getResultDateTime() {
        return ResultDateTime;
    }

    public void setResultDateTime(String ResultDateTime) {
        this.ResultDateTime = ResultDateTime;
    }

    /**
     * Has the same four fields as LoginMessage but is a separate class, so moving data between
     * them means copying field by field.
     */
    public static class ResultDataBean implements Serializable {

        private String USER_ID;
        private String USER_ACCOUNT;
        private String USER_NAME;
        private String ROLE;

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getUSER_ACCOUNT() {
            return USER_ACCOUNT;
        }

        public void setUSER_ACCOUNT(String USER_ACCOUNT) {
            this.USER_ACCOUNT = USER_ACCOUNT;
        }

        public String getUSER_NAME() {
            return USER_NAME;
        }

        public void setUSER_NAME(String USER_NAME) {
            this.USER_NAME = USER_NAME;
        }

        public String getROLE() {
            return ROLE;
        }

        public void setROLE(String ROLE) {
            this.ROLE = ROLE;
        }
    }
}
