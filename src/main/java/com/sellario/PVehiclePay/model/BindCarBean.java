/*
 * Holds a decoded car-binding response as three nested static classes. The top level keeps the
 * envelope: a result code, a message and a timestamp. Below it, ResultDataBean keeps paging flags
 * and a list of OutObjectBean records, each carrying user, car and CB_-prefixed vehicle values.
 * Every class implements Serializable, so the whole tree can go through Java serialization as long
 * as each value placed in its Object fields is serializable too. No method validates or derives
 * anything; each one only stores or returns a single field.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope; callers read ResultCode and ResultMsg first, then go down through
 * getResultData().getOutObject() to reach the records.
 */
public class BindCarBean implements Serializable {

    /**
     * Stays null until setResultData runs, so a caller must null-check it before calling
     * getOutObject on it.
     */
    private ResultDataBean ResultData;
    /**
     * A primitive int, so an envelope whose code was never set reads as 0 and cannot be told apart
     * from a code that really is 0.
     */
    private int ResultCode;
    /**
     * Typed as Object rather than String, so it accepts any assigned value, including null; a
     * caller needs a cast or toString() before showing it as text.
     */
    private Object ResultMsg;
    /**
     * Kept as the raw string; nothing here parses it or checks its format.
     */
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

    /**
     * Paging wrapper around the record list; of its fields only IsPage and OutObject have concrete
     * types, and the rest are plain Object holders.
     */
    public static class ResultDataBean implements Serializable {

        /**
         * A primitive boolean, so it reads as false unless setIsPage(true) was called.
         */
        private boolean IsPage;
        private Object Total;
        private Object IsMetaData;
        private Object MetaDataList;
        private Object Num1;
        private Object Num2;
        private Object Num3;
        /**
         * getOutObject returns this same list reference, so changes made to the returned list show
         * up in the bean; it is null until setOutObject runs.
         */
        private List<OutObjectBean> OutObject;

        /**
         * The accessor is named is + IsPage, following the JavaBeans rule for boolean properties,
         * which gives the doubled prefix.
         */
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
         * One entry of OutObject; it holds an unprefixed CAR_ group and a CB_-prefixed group of
         * vehicle values side by side, and nothing keeps the two groups in step.
         */
        public static class OutObjectBean implements Serializable {

            /**
             * A primitive int, so a record without an assigned ID reads as 0.
             */
            private int ID;
            private String USER_ID;
            private String CAR_ID;
            /**
             * This Object field and the String field CB_CAR_NO are separate, so setting one leaves
             * the other unchanged.
             */
            private Object CAR_NO;
            private Object CAR_VIN6;
            private Object CAR_ENGINE_NO6;
            /**
             * Object typed like CAR_NO, CAR_VIN6 and CAR_ENGINE_NO6, so these four hold whatever
             * value they are given without any conversion.
             */
            private Object CB_DEPT_NAME;
            private String CB_CAR_OWNER;
            private String CB_CAR_NO;
            /**
             * A primitive double, so an unset weight reads as 0.0 rather than null.
             */
            private double CB_CAR_WEIGHT;
            private String CB_CAR_VIN;
            private String CB_CAR_ENGINE_NO;
            /**
             * Date kept as a plain string with no format enforced; any comparison or display has
             * to parse it elsewhere.
             */
            private String CB_CAR_SDATE;
            /**
             * The last two fields are Object typed and have no conversion helpers, so callers
             * decide how to read their contents.
             */
            private Object CB_ARREAR_DAY;
            private Object CB_LAST_REC;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getUSER_ID() {
                return USER_ID;
            }

            public void setUSER_ID(String USER_ID) {
                this.USER_ID = USER_ID;
            }

            public String getCAR_ID() {
                return CAR_ID;
            }

            public void setCAR_ID(String CAR_ID) {
                this.CAR_ID = CAR_ID;
            }

            public Object getCAR_NO() {
                return CAR_NO;
            }

            public void setCAR_NO(Object CAR_NO) {
                this.CAR_NO = CAR_NO;
            }

            public Object getCAR_VIN6() {
                return CAR_VIN6;
            }

            public void setCAR_VIN6(Object CAR_VIN6) {
                this.CAR_VIN6 = CAR_VIN6;
            }

            public Object getCAR_ENGINE_NO6() {
                return CAR_ENGINE_NO6;
            }

            public void setCAR_ENGINE_NO6(Object CAR_ENGINE_NO6) {
                this.CAR_ENGINE_NO6 = CAR_ENGINE_NO6;
            }

            public Object getCB_DEPT_NAME() {
                return CB_DEPT_NAME;
            }

            public void setCB_DEPT_NAME(Object CB_DEPT_NAME) {
                this.CB_DEPT_NAME = CB_DEPT_NAME;
            }

            public String getCB_CAR_OWNER() {
                return CB_CAR_OWNER;
            }

            public void setCB_CAR_OWNER(String CB_CAR_OWNER) {
                this.CB_CAR_OWNER = CB_CAR_OWNER;
            }

            public String getCB_CAR_NO() {
                return CB_CAR_NO;
            }

            public void setCB_CAR_NO(String CB_CAR_NO) {
                this.CB_CAR_NO = CB_CAR_NO;
            }

            public double getCB_CAR_WEIGHT() {
                return CB_CAR_WEIGHT;
            }

            public void setCB_CAR_WEIGHT(double CB_CAR_WEIGHT) {
                this.CB_CAR_WEIGHT = CB_CAR_WEIGHT;
            }

            public String getCB_CAR_VIN() {
                return CB_CAR_VIN;
            }

            public void setCB_CAR_VIN(String CB_CAR_VIN) {
                this.CB_CAR_VIN = CB_CAR_VIN;
            }

            public String getCB_CAR_ENGINE_NO() {
                return CB_CAR_ENGINE_NO;
            }

            public void setCB_CAR_ENGINE_NO(String CB_CAR_ENGINE_NO) {
                this.CB_CAR_ENGINE_NO = CB_CAR_ENGINE_NO;
            }

            public String getCB_CAR_SDATE() {
                return CB_CAR_SDATE;
            }

            public void setCB_CAR_SDATE(String CB_CAR_SDATE) {
                this.CB_CAR_SDATE = CB_CAR_SDATE;
            }

            public Object getCB_ARREAR_DAY() {
                return CB_ARREAR_DAY;
            }

            public void setCB_ARREAR_DAY(Object CB_ARREAR_DAY) {
                this.CB_ARREAR_DAY = CB_ARREAR_DAY;
            }

            public Object getCB_LAST_REC() {
                return CB_LAST_REC;
            }

            public void setCB_LAST_REC(Object CB_LAST_REC) {
                this.CB_LAST_REC = CB_LAST_REC;
            }
        }
    }
}
