/*
 * Mirrors a result envelope with a fixed payload type: ResultData holds a ResultDataBean, whose
 * OutObject list holds OutObjectBean elements. All three classes are plain Serializable holders
 * with getters and setters and no logic. Reading a record goes through getResultData, then
 * getOutObject, then that element's getters, and any of these steps can return null if the field
 * was never set. The field names keep their capitalized and underscored spelling, which is the
 * spelling a reflection-based mapper such as Gson would match by default.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;
import java.util.List;

public class BillInfoBean implements Serializable {

    /**
     * Unlike BaseMessage, the payload type is fixed here, and this class does not extend it.
     */
    private ResultDataBean ResultData;
    /**
     * A primitive int, so a code that was never set reads as 0.
     */
    private int ResultCode;
    /**
     * Typed Object, so any value type fits; callers must check the runtime type before using it as
     * text.
     */
    private Object ResultMsg;
    private String ResultDateTime;

    /**
     * Returns the stored bean itself, so calling its setters changes this envelope's data.
     */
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
     * Static nested, so an instance holds no reference to an outer BillInfoBean and can be built
     * or serialized on its own.
     */
    public static class ResultDataBean implements Serializable {

        /**
         * The boolean getter follows the is-prefix rule, which gives the doubled name isIsPage.
         */
        private boolean IsPage;
        /**
         * This field and the ones after it, up to Num3, are typed Object, so this class does not
         * fix their runtime type.
         */
        private Object Total;
        private Object IsMetaData;
        private Object MetaDataList;
        private Object Num1;
        private Object Num2;
        private Object Num3;
        /**
         * Null until set; check for null before iterating.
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

        /**
         * Returns the list itself, so changes made through it change this bean.
         */
        public List<OutObjectBean> getOutObject() {
            return OutObject;
        }

        /**
         * Stores the caller's list without copying it; later changes to that list show through
         * here.
         */
        public void setOutObject(List<OutObjectBean> OutObject) {
            this.OutObject = OutObject;
        }

        /**
         * Also static nested, so it can be serialized apart from the enclosing beans.
         */
        public static class OutObjectBean implements Serializable {

            private String TASK_ID;

            /**
             * A double holds integers exactly only up to 2^53 (9007199254740992), and larger
             * values lose their low digits; TICKET_NO_STR is a separate String field and is not
             * derived from this one.
             */
            private double TICKET_NO;
            private String STOCK_TYPE;
            private String STOCK_TYPE_NAME;
            private String DEPT_ID;
            private String DEPT_NAME;
            private String PAY_NAME;
            /**
             * A binary double, so decimal amounts are stored approximately; for example, 0.1 + 0.2
             * evaluates to 0.30000000000000004.
             */
            private double MONEY;
            private String CAR_NO;
            /**
             * Typed Object, like EDITOR and EDIT_TIME; Java serialization of the bean fails unless
             * the value held here is Serializable.
             */
            private Object CAR_WEIGHT;
            /**
             * Dates and times in this class are kept as strings; nothing here parses or compares
             * them.
             */
            private String USE_SDATE;
            private String USE_EDATE;
            private String PRINRER;
            private String TICKET_STAUS;
            /**
             * Kept as a string separate from TICKET_STAUS; nothing here keeps the two consistent.
             */
            private String TICKET_STAUS_DESC;
            private String IMPORTER;
            private String IMPORT_TIME;
            private Object EDITOR;
            private Object EDIT_TIME;
            private String PRINRER_TIME;
            /**
             * Held as a plain string; this class neither encodes nor renders it.
             */
            private String QRCODE;
            private String TICKET_NO_STR;
            /**
             * Another double, subject to the same binary rounding as MONEY.
             */
            private double OIL_NUM;
            private String REAL_PK_DESC;

            public String getTASK_ID() {
                return TASK_ID;
            }

            public void setTASK_ID(String TASK_ID) {
                this.TASK_ID = TASK_ID;
            }

            /**
             * A primitive, so an unset value reads as 0.0 and cannot be told apart from a real
             * zero.
             */
            public double getTICKET_NO() {
                return TICKET_NO;
            }

            public void setTICKET_NO(double TICKET_NO) {
                this.TICKET_NO = TICKET_NO;
            }

            public String getSTOCK_TYPE() {
                return STOCK_TYPE;
            }

            public void setSTOCK_TYPE(String STOCK_TYPE) {
                this.STOCK_TYPE = STOCK_TYPE;
            }

            public String getSTOCK_TYPE_NAME() {
                return STOCK_TYPE_NAME;
            }

            public void setSTOCK_TYPE_NAME(String STOCK_TYPE_NAME) {
                this.STOCK_TYPE_NAME = STOCK_TYPE_NAME;
            }

            public String getDEPT_ID() {
                return DEPT_ID;
            }

            public void setDEPT_ID(String DEPT_ID) {
                this.DEPT_ID = DEPT_ID;
            }

            public String getDEPT_NAME() {
                return DEPT_NAME;
            }

            public void setDEPT_NAME(String DEPT_NAME) {
                this.DEPT_NAME = DEPT_NAME;
            }

            public String getPAY_NAME() {
                return PAY_NAME;
            }

            public void setPAY_NAME(String PAY_NAME) {
                this.PAY_NAME = PAY_NAME;
            }

            public double getMONEY() {
                return MONEY;
            }

            public void setMONEY(double MONEY) {
                this.MONEY = MONEY;
            }

            public String getCAR_NO() {
                return CAR_NO;
            }

            public void setCAR_NO(String CAR_NO) {
                this.CAR_NO = CAR_NO;
            }

            public Object getCAR_WEIGHT() {
                return CAR_WEIGHT;
            }

            public void setCAR_WEIGHT(Object CAR_WEIGHT) {
                this.CAR_WEIGHT = CAR_WEIGHT;
            }

            public String getUSE_SDATE() {
                return USE_SDATE;
            }

            public void setUSE_SDATE(String USE_SDATE) {
                this.USE_SDATE = USE_SDATE;
            }

            public String getUSE_EDATE() {
                return USE_EDATE;
            }

            public void setUSE_EDATE(String USE_EDATE) {
                this.USE_EDATE = USE_EDATE;
            }

            public String getPRINRER() {
                return PRINRER;
            }

            public void setPRINRER(String PRINRER) {
                this.PRINRER = PRINRER;
            }

            public String getTICKET_STAUS() {
                return TICKET_STAUS;
            }

            public void setTICKET_STAUS(String TICKET_STAUS) {
                this.TICKET_STAUS = TICKET_STAUS;
            }

            public String getTICKET_STAUS_DESC() {
                return TICKET_STAUS_DESC;
            }

            public void setTICKET_STAUS_DESC(String TICKET_STAUS_DESC) {
                this.TICKET_STAUS_DESC = TICKET_STAUS_DESC;
            }

            public String getIMPORTER() {
                return IMPORTER;
            }

            public void setIMPORTER(String IMPORTER) {
                this.IMPORTER = IMPORTER;
            }

            public String getIMPORT_TIME() {
                return IMPORT_TIME;
            }

            public void setIMPORT_TIME(String IMPORT_TIME) {
                this.IMPORT_TIME = IMPORT_TIME;
            }

            public Object getEDITOR() {
                return EDITOR;
            }

            public void setEDITOR(Object EDITOR) {
                this.EDITOR = EDITOR;
            }

            public Object getEDIT_TIME() {
                return EDIT_TIME;
            }

            public void setEDIT_TIME(Object EDIT_TIME) {
                this.EDIT_TIME = EDIT_TIME;
            }

            public String getPRINRER_TIME() {
                return PRINRER_TIME;
            }

            public void setPRINRER_TIME(String PRINRER_TIME) {
                this.PRINRER_TIME = PRINRER_TIME;
            }

            public String getQRCODE() {
                return QRCODE;
            }

            public void setQRCODE(String QRCODE) {
                this.QRCODE = QRCODE;
            }

            public String getTICKET_NO_STR() {
                return TICKET_NO_STR;
            }

            public void setTICKET_NO_STR(String TICKET_NO_STR) {
                this.TICKET_NO_STR = TICKET_NO_STR;
            }

            public double getOIL_NUM() {
                return OIL_NUM;
            }

            public void setOIL_NUM(double OIL_NUM) {
                this.OIL_NUM = OIL_NUM;
            }

            public String getREAL_PK_DESC() {
                return REAL_PK_DESC;
            }

            public void setREAL_PK_DESC(String REAL_PK_DESC) {
                this.REAL_PK_DESC = REAL_PK_DESC;
            }
        }
    }
}
