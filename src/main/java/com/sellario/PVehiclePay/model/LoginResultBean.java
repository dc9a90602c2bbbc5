/*
 * Holds a decoded login response: the envelope code, message and timestamp, plus one
 * ResultDataBean with the account, id, name and role strings and also TOKEN and PHONE. Both
 * classes implement Serializable, and each method only stores or returns a field.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;

public class LoginResultBean implements Serializable {

    /**
     * A single object rather than a list, so the user values are read directly from it; it is null
     * until setResultData runs.
     */
    private ResultDataBean ResultData;
    /**
     * A primitive int, so a response without a code reads as 0.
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
     * Repeats LoginMessage's four identity fields and adds TOKEN and PHONE; the two classes share
     * no type, so moving data between them means copying field by field.
     */
    public static class ResultDataBean implements Serializable {

        private String USER_ACCOUNT;
        private String USER_ID;
        private String USER_NAME;
        private String ROLE;
        /**
         * Stored as an opaque string; nothing here checks, parses or expires it.
         */
        private String TOKEN;
        /**
         * Stored as given, with no format check.
         */
        private String PHONE;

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

        public String getTOKEN() {
            return TOKEN;
        }

        public void setTOKEN(String TOKEN) {
            this.TOKEN = TOKEN;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }
    }
}
