/*
 * Models a registration response: an integer code, a message, a timestamp string and a nested
 * record describing the registered user. All fields are private with plain accessors and no
 * checks. Both the outer and the nested class implement Serializable, so the pair can pass through
 * Java serialization together.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;

public class RegisterResultBean implements Serializable {
    /**
     * Null until set, so callers must check it before reading any user field through the nested
     * getters.
     */
    private ResultDataBean ResultData;
    /**
     * A primitive int, so a response that never set it reads as 0, which cannot be told apart from
     * an explicit 0.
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
     * Declared static, so instances exist without an outer RegisterResultBean and carry no hidden
     * reference to one. Serializing the user record alone therefore writes only its own eleven
     * fields.
     */
    public static class ResultDataBean implements Serializable {
        private String USER_ID;
        private String USER_ACCOUNT;
        private String USER_NAME;
        private String USER_PWD;
        private String ROLE;
        /**
         * The numeric code and its text description below are independent fields. Setting GENDER
         * does not update GENDER_DESC, so both must be set together to stay consistent.
         */
        private int GENDER;
        private String GENDER_DESC;
        private String PHONE;
        /**
         * Same pairing as GENDER: SYNC_FLAG and SYNC_FLAG_DESC are stored separately, and nothing
         * keeps them in step.
         */
        private int SYNC_FLAG;
        private String SYNC_FLAG_DESC;
        private String VALID_CODE;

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

        public String getUSER_PWD() {
            return USER_PWD;
        }

        public void setUSER_PWD(String USER_PWD) {
            this.USER_PWD = USER_PWD;
        }

        public String getROLE() {
            return ROLE;
        }

        public void setROLE(String ROLE) {
            this.ROLE = ROLE;
        }

        public int getGENDER() {
            return GENDER;
        }

        public void setGENDER(int GENDER) {
            this.GENDER = GENDER;
        }

        public String getGENDER_DESC() {
            return GENDER_DESC;
        }

        public void setGENDER_DESC(String GENDER_DESC) {
            this.GENDER_DESC = GENDER_DESC;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public int getSYNC_FLAG() {
            return SYNC_FLAG;
        }

        public void setSYNC_FLAG(int SYNC_FLAG) {
            this.SYNC_FLAG = SYNC_FLAG;
        }

        public String getSYNC_FLAG_DESC() {
            return SYNC_FLAG_DESC;
        }

        public void setSYNC_FLAG_DESC(String SYNC_FLAG_DESC) {
            this.SYNC_FLAG_DESC = SYNC_FLAG_DESC;
        }

        public String getVALID_CODE() {
            return VALID_CODE;
        }

        public void setVALID_CODE(String VALID_CODE) {
            this.VALID_CODE = VALID_CODE;
        }
    }
}
