/*
 * Holds a decoded vehicle-information response as three nested static classes. The envelope
 * carries a result code, a String message and a timestamp. Below it, ResultDataBean carries paging
 * values and a list of OutObjectBean records. Each record keeps the vehicle's owner, plate,
 * colour, weight, levy type, status, payment flag and contact values, several as a code paired
 * with a separate description string. Every class implements Serializable, and every method only
 * stores or returns one field.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;
import java.util.List;

public class CarInfoBean implements Serializable {

    private ResultDataBean ResultData;
    private int ResultCode;
    /**
     * A String here, whereas the same-named field in BindCarBean and DeptBean is typed Object, so
     * the envelopes are not interchangeable.
     */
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
     * Same field layout as BindCarBean.ResultDataBean, but it is a distinct class whose list holds
     * this file's OutObjectBean, so lists of one cannot be assigned to the other.
     */
    public static class ResultDataBean implements Serializable {

        private boolean IsPage;
        private Object Total;
        private Object IsMetaData;
        private Object MetaDataList;
        private Object Num1;
        private Object Num2;
        private Object Num3;
        /**
         * The getter returns this same list reference, and it is null until setOutObject is
         * called.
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
         * One vehicle record. Some fields are declared after their accessors, which Java allows
         * because methods may refer to fields declared later in the class.
         */
        public static class OutObjectBean implements Serializable {

            /**
             * A primitive boolean read through isIS_PAY(); it is false unless it is set
             * explicitly.
             */
            private boolean IS_PAY;
            private String CAR_ID;
            private String CAR_OWNER;
            private String CAR_NO;
            /**
             * Code and description are stored independently, so a caller that changes
             * CAR_NO_COLOUR must also set CAR_NO_COLOUR_DESC, or the two will disagree.
             */
            private String CAR_NO_COLOUR;
            private String CAR_NO_COLOUR_DESC;
            /**
             * A primitive double that defaults to 0.0; CAR_WEIGHT_DESC is a separate string with
             * no link kept to this number.
             */
            private double CAR_WEIGHT;
            private String CAR_WEIGHT_DESC;
            /**
             * Field, getter and setter all use the spelling CAR_STAUS, so a rename has to change
             * all three together.
             */
            private String CAR_STAUS;
            /**
             * Levy code and its description follow the same code-plus-description pairing as the
             * plate colour and are likewise never synchronised.
             */
            private String CAR_LEVY_TYPE;
            private String CAR_LEVY_TYPE_DESC;
            /**
             * PAY_SDATE and CAR_PAY_SDATE are two distinct string fields; setting one does not
             * fill the other.
             */
            private String PAY_SDATE;
            private String CAR_OWNER_TYPE;

            /**
             * These accessors work on CAR_PAY_SDATE, which is declared a few lines further down.
             */
            public String getCAR_PAY_SDATE() {
                return CAR_PAY_SDATE;
            }

            public void setCAR_PAY_SDATE(String CAR_PAY_SDATE) {
                this.CAR_PAY_SDATE = CAR_PAY_SDATE;
            }

            /**
             * A message held on each record, separate from the envelope-level ResultMsg, so one
             * response can carry both.
             */
            private String ERR_MSG;
            private String CAR_PAY_SDATE;

            public String getERR_MSG() {
                return ERR_MSG;
            }

            public void setERR_MSG(String ERR_MSG) {
                this.ERR_MSG = ERR_MSG;
            }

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

            public String getPAY_SDATE() {
                return PAY_SDATE;
            }

            public void setPAY_SDATE(String PAY_SDATE) {
                this.PAY_SDATE = PAY_SDATE;
            }

            public boolean isIS_PAY() {
                return IS_PAY;
            }

            public void setIS_PAY(boolean IS_PAY) {
                this.IS_PAY = IS_PAY;
            }

            public String getCAR_WEIGHT_DESC() {
                return CAR_WEIGHT_DESC;
            }

            public void setCAR_WEIGHT_DESC(String CAR_WEIGHT_DESC) {
                this.CAR_WEIGHT_DESC = CAR_WEIGHT_DESC;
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

            /**
             * Declared after its accessors, like CAR_PHONE and CAR_LICENSE below; placing the
             * field here has no effect on how the accessors behave.
             */
            private String CAR_PAY_NAME;

            public String getCAR_PHONE() {
                return CAR_PHONE;
            }

            public void setCAR_PHONE(String CAR_PHONE) {
                this.CAR_PHONE = CAR_PHONE;
            }

            private String CAR_PHONE;

            public String getCAR_LICENSE() {
                return CAR_LICENSE;
            }

            public void setCAR_LICENSE(String CAR_LICENSE) {
                this.CAR_LICENSE = CAR_LICENSE;
            }

            private String CAR_LICENSE;
        }
    }
}
