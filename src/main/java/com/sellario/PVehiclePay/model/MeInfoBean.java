/*
 * Holds a response envelope made of a numeric ResultCode, a message, a timestamp string and a
 * ResultData block whose OutObject list carries user account records. Each of the three nested
 * levels is a plain mutable bean that only stores and returns values, with no validation or
 * conversion. Every level implements Serializable, and the nested types are static, so the object
 * graph can be serialized without an enclosing instance. That holds only while the values placed
 * in the Object-typed fields and in the list are serializable too.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;
import java.util.List;

/**
 * desc: 我的信息实体类.
 */

public class MeInfoBean implements Serializable {

    /**
     * Stays null until setResultData is called, so readers must check it before walking down to
     * OutObject. No serialVersionUID is declared, so adding, removing or retyping a field changes
     * the computed serial version and stops instances serialized before the change from being read
     * back.
     */
    private ResultDataBean ResultData;
    /**
     * Primitive int, so an envelope that was never given a code reads 0, which cannot be told
     * apart from an explicit 0.
     */
    private int ResultCode;
    /**
     * Typed Object, so any runtime value can be stored here, and readers have to check its type
     * before casting.
     */
    private Object ResultMsg;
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

    public Object getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(Object ResultMsg) {
        this.ResultMsg = ResultMsg;
    }

    public String getResultDateTime() {
        return ResultDateTime;
    }

    public void setResultDateTime(String ResultDateTime) {
        this.ResultDateTime = ResultDateTime;
    }

    public static class ResultDataBean implements Serializable {

        /**
         * IsPage reads false when unset. Total, IsMetaData, MetaDataList and Num1 to Num3 are
         * untyped Object values stored exactly as given, so callers must cast them to what they
         * expect and handle null.
         */
        private boolean IsPage;
        private Object Total;
        private Object IsMetaData;
        private Object MetaDataList;
        private Object Num1;
        private Object Num2;
        private Object Num3;
        /**
         * getOutObject returns this very list and setOutObject keeps the caller's reference, so
         * changes made through either side show up in the bean. The list may be null or empty, and
         * nothing here picks out a single record from it.
         */
        private List<OutObjectBean> OutObject;

        public boolean isIsPage() {
            return IsPage;
        }

        public void setIsPage(boolean IsPage) {
            this.IsPage = IsPage;
        }

        public Object getTotal() {
            return Total;
        }

        public void setTotal(Object Total) {
            this.Total = Total;
        }

        public Object getIsMetaData() {
            return IsMetaData;
        }

        public void setIsMetaData(Object IsMetaData) {
            this.IsMetaData = IsMetaData;
        }

        public Object getMetaDataList() {
            return MetaDataList;
        }

        public void setMetaDataList(Object MetaDataList) {
            this.MetaDataList = MetaDataList;
        }

        public Object getNum1() {
            return Num1;
        }

        public void setNum1(Object Num1) {
            this.Num1 = Num1;
        }

        public Object getNum2() {
            return Num2;
        }

        public void setNum2(Object Num2) {
            this.Num2 = Num2;
        }

        public Object getNum3() {
            return Num3;
        }

        public void setNum3(Object Num3) {
            this.Num3 = Num3;
        }

        public List<OutObjectBean> getOutObject() {
            return OutObject;
        }

        public void setOutObject(List<OutObjectBean> OutObject) {
            this.OutObject = OutObject;
        }

        /**
         * Each element is one user record. Like the outer types it is a static nested class, so
         * creating or deserializing it neither needs nor captures a ResultDataBean.
         */
        public static class OutObjectBean implements Serializable {

            private String USER_ID;
            private String USER_ACCOUNT;
            private String USER_NAME;
            /**
             * No field is transient, so serializing a record writes USER_PWD and VALID_CODE along
             * with every other value.
             */
            private String USER_PWD;
            private String ROLE;
            /**
             * GENDER and GENDER_DESC are independent fields: setting the int does not update the
             * text or the reverse, so a caller changing one must set the other to keep them
             * consistent. The same holds for SYNC_FLAG and SYNC_FLAG_DESC.
             */
            private int GENDER;
            private String GENDER_DESC;
            private String PHONE;
            private int SYNC_FLAG;
            private String SYNC_FLAG_DESC;
            private String VALID_CODE;
            /**
             * REGISTER_TIME and LAST_LOGIN_TIME are kept as raw strings, and no parsing or format
             * check happens here.
             */
            private String REGISTER_TIME;
            private String LAST_LOGIN_TIME;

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

            public String getREGISTER_TIME() {
                return REGISTER_TIME;
            }

            public void setREGISTER_TIME(String REGISTER_TIME) {
                this.REGISTER_TIME = REGISTER_TIME;
            }

            public String getLAST_LOGIN_TIME() {
                return LAST_LOGIN_TIME;
            }

            public void setLAST_LOGIN_TIME(String LAST_LOGIN_TIME) {
                this.LAST_LOGIN_TIME = LAST_LOGIN_TIME;
            }
        }
    }
}
