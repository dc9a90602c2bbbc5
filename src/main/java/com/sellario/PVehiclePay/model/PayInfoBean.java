/*
 * Holds a response envelope whose ResultData is a single payment record rather than a list. The
 * record carries order identifiers, task and car identifiers, a date range, many double amounts,
 * day counts, three groups of PI_ fields, boolean flags and a list of MitBean line items. Unlike
 * MeInfoBean and OtherProvincesCarInfo, ResultMsg is typed String here, so setResultMsg accepts
 * only strings. Each member is a stored value with a matching getter and setter, and no amount is
 * derived from another inside this class, so totals such as SUM_MONEY stay whatever was last set.
 * All levels implement Serializable and nest statically, so the record serializes when the Object
 * fields and the MIT_LIST contents are serializable.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;
import java.util.List;

/**
 * desc: 支付信息实体类
 */

public class PayInfoBean implements Serializable {

    /**
     * Null until setResultData is called. It holds one record, so readers use it directly instead
     * of indexing a list. No serialVersionUID is declared, so changing the fields changes the
     * computed serial version and blocks reading older serialized instances.
     */
    private ResultDataBean ResultData;
    /**
     * Primitive int, so a code that was never set reads 0.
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

    public static class ResultDataBean implements Serializable {

        /**
         * orderNumber, orderTime and qid use lower-case names, unlike most fields. Under the
         * JavaBeans naming rules their properties come out as orderNumber, orderTime and qid,
         * while getters such as getSUM_ID keep upper-case property names like SUM_ID.
         */
        private String orderNumber;
        private String orderTime;
        private String qid;
        private String SUM_ID;
        private String TASK_ID;
        private String TASK_TYPE;
        private String CAR_ID;
        private double CAR_WEIGHT;
        private String CAR_STAUS;
        /**
         * Primitive booleans (IS_SETT, IS_STOP, IN_PRO, OUT_PRO, WIND) read false when never set,
         * so a missing flag and an explicit false look the same. Their getters use the is prefix,
         * for example isIS_SETT.
         */
        private boolean IS_SETT;
        /**
         * PAY_SDATE and PAY_EDATE are unparsed strings, and nothing here checks that the start
         * comes before the end.
         */
        private String PAY_SDATE;
        private String PAY_EDATE;
        private String FLAG;
        private String DEAL_TYPE;
        /**
         * The amounts are binary doubles, so for example 0.1 + 0.2 evaluates to
         * 0.30000000000000004. Sums built from these fields need rounding before display or exact
         * comparison. Each amount has its own setter, and setting one never recomputes another.
         */
        private double SUM_MONEY;
        private double REAL_MONEY;
        private double OVER_MONEY;
        private double BASE_MONEY;
        /**
         * OVER_DAY is an int while MIT_DAY and PI_DAYS are doubles, so only the latter two can
         * hold fractional day counts.
         */
        private int OVER_DAY;
        private double SHOULD_MONEY;
        private double DIS_MONEY;
        private double MIT_MONEY;
        private double MIT_DAY;
        private double REST_MONEY;
        private boolean IS_STOP;
        private String PAY_STR;
        /**
         * The three PI_ groups differ. The first has PI_DAYS; the second and third, with suffixes
         * 2 and 3, have only a code, name, money and _INT value. Groups left unset keep null
         * strings and 0.0 amounts.
         */
        private String PI_CODE;
        private String PI_NAME;
        private double PI_MONEY;
        private double PI_DAYS;
        private double PI_INT;
        private String PI_CODE2;
        private String PI_NAME2;
        private double PI_MONEY2;
        private double PI_INT2;
        private String PI_CODE3;
        private String PI_NAME3;
        private double PI_MONEY3;
        private double PI_INT3;
        /**
         * LAST_CONF and OUT_PORT are untyped, so readers must cast them and check them for null. A
         * non-serializable value stored in either one makes serializing the record throw
         * NotSerializableException.
         */
        private Object LAST_CONF;
        private boolean IN_PRO;
        private boolean OUT_PRO;
        private boolean WIND;
        private Object OUT_PORT;
        /**
         * getMIT_LIST returns the stored reference and setMIT_LIST keeps the caller's list, so
         * changes made through either are shared. The list is null until set, and its entries are
         * not summed into MIT_MONEY here.
         */
        private List<MitBean> MIT_LIST;
        /**
         * lsOrderNo, terminalID and wxAliPayUnionNo are plain strings with no format checks, and
         * like the other lower-camel fields their bean properties keep lower-case starts.
         */
        private String lsOrderNo;
        private String terminalID;
        private String wxAliPayUnionNo;

        public List<MitBean> getMIT_LIST() {
            return MIT_LIST;
        }

        public void setMIT_LIST(List<MitBean> MIT_LIST) {
            this.MIT_LIST = MIT_LIST;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public String getSUM_ID() {
            return SUM_ID;
        }

        public void setSUM_ID(String SUM_ID) {
            this.SUM_ID = SUM_ID;
        }

        public String getTASK_ID() {
            return TASK_ID;
        }

        public void setTASK_ID(String TASK_ID) {
            this.TASK_ID = TASK_ID;
        }

        public String getTASK_TYPE() {
            return TASK_TYPE;
        }

        public void setTASK_TYPE(String TASK_TYPE) {
            this.TASK_TYPE = TASK_TYPE;
        }

        public String getCAR_ID() {
            return CAR_ID;
        }

        public void setCAR_ID(String CAR_ID) {
            this.CAR_ID = CAR_ID;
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

        public boolean isIS_SETT() {
            return IS_SETT;
        }

        public void setIS_SETT(boolean IS_SETT) {
            this.IS_SETT = IS_SETT;
        }

        public String getPAY_SDATE() {
            return PAY_SDATE;
        }

        public void setPAY_SDATE(String PAY_SDATE) {
            this.PAY_SDATE = PAY_SDATE;
        }

        public String getPAY_EDATE() {
            return PAY_EDATE;
        }

        public void setPAY_EDATE(String PAY_EDATE) {
            this.PAY_EDATE = PAY_EDATE;
        }

        public String getFLAG() {
            return FLAG;
        }

        public void setFLAG(String FLAG) {
            this.FLAG = FLAG;
        }

        public String getDEAL_TYPE() {
            return DEAL_TYPE;
        }

        public void setDEAL_TYPE(String DEAL_TYPE) {
            this.DEAL_TYPE = DEAL_TYPE;
        }

        public double getSUM_MONEY() {
            return SUM_MONEY;
        }

        public void setSUM_MONEY(double SUM_MONEY) {
            this.SUM_MONEY = SUM_MONEY;
        }

        public double getREAL_MONEY() {
            return REAL_MONEY;
        }

        public void setREAL_MONEY(double REAL_MONEY) {
            this.REAL_MONEY = REAL_MONEY;
        }

        public double getOVER_MONEY() {
            return OVER_MONEY;
        }

        public void setOVER_MONEY(double OVER_MONEY) {
            this.OVER_MONEY = OVER_MONEY;
        }

        public double getBASE_MONEY() {
            return BASE_MONEY;
        }

        public void setBASE_MONEY(double BASE_MONEY) {
            this.BASE_MONEY = BASE_MONEY;
        }

        public int getOVER_DAY() {
            return OVER_DAY;
        }

        public void setOVER_DAY(int OVER_DAY) {
            this.OVER_DAY = OVER_DAY;
        }

        public double getSHOULD_MONEY() {
            return SHOULD_MONEY;
        }

        public void setSHOULD_MONEY(double SHOULD_MONEY) {
            this.SHOULD_MONEY = SHOULD_MONEY;
        }

        public double getDIS_MONEY() {
            return DIS_MONEY;
        }

        public void setDIS_MONEY(double DIS_MONEY) {
            this.DIS_MONEY = DIS_MONEY;
        }

        public double getMIT_MONEY() {
            return MIT_MONEY;
        }

        public void setMIT_MONEY(double MIT_MONEY) {
            this.MIT_MONEY = MIT_MONEY;
        }

        public double getMIT_DAY() {
            return MIT_DAY;
        }

        public void setMIT_DAY(double MIT_DAY) {
            this.MIT_DAY = MIT_DAY;
        }

        public double getREST_MONEY() {
            return REST_MONEY;
        }

        public void setREST_MONEY(double REST_MONEY) {
            this.REST_MONEY = REST_MONEY;
        }

        public boolean isIS_STOP() {
            return IS_STOP;
        }

        public void setIS_STOP(boolean IS_STOP) {
            this.IS_STOP = IS_STOP;
        }

        public String getPAY_STR() {
            return PAY_STR;
        }

        public void setPAY_STR(String PAY_STR) {
            this.PAY_STR = PAY_STR;
        }

        public String getPI_CODE() {
            return PI_CODE;
        }

        public void setPI_CODE(String PI_CODE) {
            this.PI_CODE = PI_CODE;
        }

        public String getPI_NAME() {
            return PI_NAME;
        }

        public void setPI_NAME(String PI_NAME) {
            this.PI_NAME = PI_NAME;
        }

        public double getPI_MONEY() {
            return PI_MONEY;
        }

        public void setPI_MONEY(double PI_MONEY) {
            this.PI_MONEY = PI_MONEY;
        }

        public double getPI_DAYS() {
            return PI_DAYS;
        }

        public void setPI_DAYS(double PI_DAYS) {
            this.PI_DAYS = PI_DAYS;
        }

        public double getPI_INT() {
            return PI_INT;
        }

        public void setPI_INT(double PI_INT) {
            this.PI_INT = PI_INT;
        }

        public String getPI_CODE2() {
            return PI_CODE2;
        }

        public void setPI_CODE2(String PI_CODE2) {
            this.PI_CODE2 = PI_CODE2;
        }

        public String getPI_NAME2() {
            return PI_NAME2;
        }

        public void setPI_NAME2(String PI_NAME2) {
            this.PI_NAME2 = PI_NAME2;
        }

        public double getPI_MONEY2() {
            return PI_MONEY2;
        }

        public void setPI_MONEY2(double PI_MONEY2) {
            this.PI_MONEY2 = PI_MONEY2;
        }

        public double getPI_INT2() {
            return PI_INT2;
        }

        public void setPI_INT2(double PI_INT2) {
            this.PI_INT2 = PI_INT2;
        }

        public String getPI_CODE3() {
            return PI_CODE3;
        }

        public void setPI_CODE3(String PI_CODE3) {
            this.PI_CODE3 = PI_CODE3;
        }

        public String getPI_NAME3() {
            return PI_NAME3;
        }

        public void setPI_NAME3(String PI_NAME3) {
            this.PI_NAME3 = PI_NAME3;
        }

        public double getPI_MONEY3() {
            return PI_MONEY3;
        }

        public void setPI_MONEY3(double PI_MONEY3) {
            this.PI_MONEY3 = PI_MONEY3;
        }

        public double getPI_INT3() {
            return PI_INT3;
        }

        public void setPI_INT3(double PI_INT3) {
            this.PI_INT3 = PI_INT3;
        }

        public Object getLAST_CONF() {
            return LAST_CONF;
        }

        public void setLAST_CONF(Object LAST_CONF) {
            this.LAST_CONF = LAST_CONF;
        }

        public boolean isIN_PRO() {
            return IN_PRO;
        }

        public void setIN_PRO(boolean IN_PRO) {
            this.IN_PRO = IN_PRO;
        }

        public boolean isOUT_PRO() {
            return OUT_PRO;
        }

        public void setOUT_PRO(boolean OUT_PRO) {
            this.OUT_PRO = OUT_PRO;
        }

        public boolean isWIND() {
            return WIND;
        }

        public void setWIND(boolean WIND) {
            this.WIND = WIND;
        }

        public Object getOUT_PORT() {
            return OUT_PORT;
        }

        public void setOUT_PORT(Object OUT_PORT) {
            this.OUT_PORT = OUT_PORT;
        }

        public String getLsOrderNo() {
            return lsOrderNo;
        }

        public void setLsOrderNo(String lsOrderNo) {
            this.lsOrderNo = lsOrderNo;
        }

        public String getTerminalID() {
            return terminalID;
        }

        public void setTerminalID(String terminalID) {
            this.terminalID = terminalID;
        }

        public String getWxAliPayUnionNo() {
            return wxAliPayUnionNo;
        }

        public void setWxAliPayUnionNo(String wxAliPayUnionNo) {
            this.wxAliPayUnionNo = wxAliPayUnionNo;
        }

        /**
         * One line item in MIT_LIST, made of a description text and a double MONEY. Static nesting
         * lets entries be built and serialized without a ResultDataBean instance.
         */
        public static class MitBean implements Serializable{

            private String ITEM_TYPE_DESC;
            /**
             * Defaults to 0.0 when unset, so an entry with no amount still adds zero if callers
             * total the list.
             */
            private double MONEY;

            public String getITEM_TYPE_DESC() {
                return ITEM_TYPE_DESC;
            }

            public void setITEM_TYPE_DESC(String ITEM_TYPE_DESC) {
                this.ITEM_TYPE_DESC = ITEM_TYPE_DESC;
            }

            public double getMONEY() {
                return MONEY;
            }

            public void setMONEY(double MONEY) {
                this.MONEY = MONEY;
            }
        }
    }
}
