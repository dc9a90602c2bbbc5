/*
 * Holds a response envelope whose ResultData block carries a list of vehicle records, each holding
 * CAR_ID, CAR_NO, CAR_WEIGHT, CAR_STAUS and related fields. It repeats the envelope layout of
 * MeInfoBean, with ResultMsg typed Object, ResultDateTime, IsPage and the untyped Num fields.
 * Because it declares its own nested types, objects of the two classes cannot be assigned to each
 * other even where the fields match. Every level only stores and returns values, and nothing is
 * computed or checked. All levels implement Serializable with static nesting, so the graph
 * serializes as long as the values in the Object fields and the list are serializable.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;
import java.util.List;

/**
 * desc: 外地车信息.
 */

public class OtherProvincesCarInfo implements Serializable {

    /**
     * Null until set. No serialVersionUID is declared, so changing the field set alters the
     * computed serial version and breaks reading instances serialized under the old layout.
     */
    private ResultDataBean ResultData;
    /**
     * Primitive int, so an unset code reads 0, the same as an explicit 0.
     */
    private int ResultCode;
    /**
     * Accepts any object, so readers must check its runtime type before using it as text.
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
         * IsPage reads false when unset. The Object-typed members keep whatever runtime type was
         * stored, so the reader must cast them and check them for null.
         */
        private boolean IsPage;
        private Object Total;
        private Object IsMetaData;
        private Object MetaDataList;
        private Object Num1;
        private Object Num2;
        private Object Num3;
        /**
         * The accessors hand out and keep the same list reference, so edits made through the list
         * returned by getOutObject change this bean. An absent list stays null rather than
         * becoming empty.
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
         * One entry per vehicle record. Because the class is statically nested, an entry can be
         * created and serialized on its own.
         */
        public static class OutObjectBean implements Serializable {

            private String CAR_ID;
            private String CAR_OWNER;
            /**
             * Each code field sits beside a _DESC text field: CAR_NO_COLOUR, CAR_STAUS and
             * CAR_LEVY_TYPE. The two halves of each pair are stored separately, so updating a code
             * leaves its description unchanged until that description's own setter is called.
             */
            private String CAR_NO;
            private String CAR_NO_COLOUR;
            private String CAR_NO_COLOUR_DESC;
            /**
             * Primitive double, so a record built without a weight reads 0.0, which is
             * indistinguishable from a real zero. The value is neither rounded nor range-checked.
             */
            private double CAR_WEIGHT;
            private String CAR_STAUS;
            private String CAR_STAUS_DESC;
            private String CAR_LEVY_TYPE;
            private String CAR_LEVY_TYPE_DESC;
            /**
             * CAR_OWNER_TYPE, CAR_PAY_NAME, CAR_PHONE and CAR_LICENSE are free strings with no
             * format checks, and they may be null when never set.
             */
            private String CAR_OWNER_TYPE;
            private String CAR_PAY_NAME;
            private String CAR_PHONE;
            private String CAR_LICENSE;
            /**
             * Kept as an unparsed string, so ordering or comparing these dates means the caller
             * has to parse them first.
             */
            private String PAY_SDATE;
            private String TYPE;
            /**
             * TYPE and ERR_MSG are stored per entry, so each element in the list can carry its own
             * value independently of the envelope's ResultMsg.
             */
            private String ERR_MSG;

            public String getCAR_ID() {
                return CAR_ID;
            }

            public void setCAR_ID(String CAR_ID) {
                this.CAR_ID = CAR_ID;
            }

            public String getCAR_OWNER() {
                return CAR_OWNER;
            }

            public void setCAR_OWNER(String CAR_OWNER) {
                this.CAR_OWNER = CAR_OWNER;
            }

            public String getCAR_NO() {
                return CAR_NO;
            }

            public void setCAR_NO(String CAR_NO) {
                this.CAR_NO = CAR_NO;
            }

            public String getCAR_NO_COLOUR() {
                return CAR_NO_COLOUR;
            }

            public void setCAR_NO_COLOUR(String CAR_NO_COLOUR) {
                this.CAR_NO_COLOUR = CAR_NO_COLOUR;
            }

            public String getCAR_NO_COLOUR_DESC() {
                return CAR_NO_COLOUR_DESC;
            }

            public void setCAR_NO_COLOUR_DESC(String CAR_NO_COLOUR_DESC) {
                this.CAR_NO_COLOUR_DESC = CAR_NO_COLOUR_DESC;
            }

            public double getCAR_WEIGHT() {
                return CAR_WEIGHT;
            }

            public void setCAR_WEIGHT(double CAR_WEIGHT) {
                this.CAR_WEIGHT = CAR_WEIGHT;
            }

            public String getCAR_STAUS() {
                return CAR_STAUS;
            }

            public void setCAR_STAUS(String CAR_STAUS) {
                this.CAR_STAUS = CAR_STAUS;
            }

            public String getCAR_STAUS_DESC() {
                return CAR_STAUS_DESC;
            }

            public void setCAR_STAUS_DESC(String CAR_STAUS_DESC) {
                this.CAR_STAUS_DESC = CAR_STAUS_DESC;
            }

            public String getCAR_LEVY_TYPE() {
                return CAR_LEVY_TYPE;
            }

            public void setCAR_LEVY_TYPE(String CAR_LEVY_TYPE) {
                this.CAR_LEVY_TYPE = CAR_LEVY_TYPE;
            }

            public String getCAR_LEVY_TYPE_DESC() {
                return CAR_LEVY_TYPE_DESC;
            }

            public void setCAR_LEVY_TYPE_DESC(String CAR_LEVY_TYPE_DESC) {
                this.CAR_LEVY_TYPE_DESC = CAR_LEVY_TYPE_DESC;
            }

            public String getCAR_OWNER_TYPE() {
                return CAR_OWNER_TYPE;
            }

            public void setCAR_OWNER_TYPE(String CAR_OWNER_TYPE) {
                this.CAR_OWNER_TYPE = CAR_OWNER_TYPE;
            }

            public String getCAR_PAY_NAME() {
                return CAR_PAY_NAME;
            }

            public void setCAR_PAY_NAME(String CAR_PAY_NAME) {
                this.CAR_PAY_NAME = CAR_PAY_NAME;
            }

            public String getCAR_PHONE() {
                return CAR_PHONE;
            }

            public void setCAR_PHONE(String CAR_PHONE) {
                this.CAR_PHONE = CAR_PHONE;
            }

            public String getCAR_LICENSE() {
                return CAR_LICENSE;
            }

            public void setCAR_LICENSE(String CAR_LICENSE) {
                this.CAR_LICENSE = CAR_LICENSE;
            }

            public String getPAY_SDATE() {
                return PAY_SDATE;
            }

            public void setPAY_SDATE(String PAY_SDATE) {
                this.PAY_SDATE = PAY_SDATE;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public String getERR_MSG() {
                return ERR_MSG;
            }

            public void setERR_MSG(String ERR_MSG) {
                this.ERR_MSG = ERR_MSG;
            }
        }
    }
}
