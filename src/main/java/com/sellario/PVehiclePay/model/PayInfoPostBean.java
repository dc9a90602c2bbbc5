/*
 * Builds the body of an order request as write-only fields, with the CCB pay parameters in a
 * nested object. Callers fill the fields through the setters and then call toJson, which Gson
 * writes under the exact field names. Every value is a String, so each goes out as a JSON string,
 * amounts included. There are no getters, so the bean only carries data out to the server.
 */
package com.sellario.PVehiclePay.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The body of an order request (OnCreateOrderAndTask.do and the other-province order call). The
 * field names are the JSON keys; NETPAY_DATA holds the CCB pay parameters.
 */
public class PayInfoPostBean implements Serializable {

    /**
     * Gson uses these names, case included, as the JSON keys, so renaming a field changes the key
     * the server receives.
     */
    private String TASK_ID;
    private String TASK_TYPE;
    private String CAR_ID;
    private String IS_DEL;
    private String PAY_SDATE;
    private String PAY_EDATE;
    private String SERIAL;
    private String TERMINAL_TYPE;
    private String USER_ACCOUNT;
    /**
     * Written as a nested JSON object under "NETPAY_DATA"; while it is unset, the key is left out
     * entirely.
     */
    private PayDataBan NETPAY_DATA;

    public void setTASK_ID(String TASK_ID) {
        this.TASK_ID = TASK_ID;
    }

    public void setTASK_TYPE(String TASK_TYPE) {
        this.TASK_TYPE = TASK_TYPE;
    }

    public void setCAR_ID(String CAR_ID) {
        this.CAR_ID = CAR_ID;
    }

    public void setIS_DEL(String IS_DEL) {
        this.IS_DEL = IS_DEL;
    }

    public void setPAY_SDATE(String PAY_SDATE) {
        this.PAY_SDATE = PAY_SDATE;
    }

    public void setPAY_EDATE(String PAY_EDATE) {
        this.PAY_EDATE = PAY_EDATE;
    }

    public void setSERIAL(String SERIAL) {
        this.SERIAL = SERIAL;
    }

    public void setTERMINAL_TYPE(String TERMINAL_TYPE) {
        this.TERMINAL_TYPE = TERMINAL_TYPE;
    }

    public void setUSER_ACCOUNT(String USER_ACCOUNT) {
        this.USER_ACCOUNT = USER_ACCOUNT;
    }

    /**
     * Only the reference is stored, so changes made to the PayDataBan after this call and before
     * toJson still appear in the JSON.
     */
    public void setNETPAY_DATA(PayDataBan NETPAY_DATA) {
        this.NETPAY_DATA = NETPAY_DATA;
    }

    /**
     * The bean as JSON; fields never set are left out.
     */
    public String toJson() {
        // A new default Gson is built on each call, and by default Gson skips null fields, so the
        // server never sees an explicit null.
        return new Gson().toJson(this);
    }

    /**
     * CCB pay parameters; orderAmount is in fen.
     */
    public static class PayDataBan implements Serializable {

        /**
         * These field names also become keys inside NETPAY_DATA, sent exactly as spelled here,
         * payScence included.
         */
        private String version;
        private String charset;
        private String signMethod;
        private String payType;
        private String transType;
        private String merId;
        /**
         * Sent as a string of fen: setOrderAmount("1050") gives "orderAmount":"1050", which is
         * 10.50 yuan.
         */
        private String orderAmount;
        private String orderCurrency;
        private String defaultBankNumber;
        private String merReserved2;
        private String merReserved3;
        private String appSchema;
        private String payScence;
        private String orderDesc;
        private String customerIp;

        public void setVersion(String version) {
            this.version = version;
        }

        public void setCharset(String charset) {
            this.charset = charset;
        }

        public void setSignMethod(String signMethod) {
            this.signMethod = signMethod;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setTransType(String transType) {
            this.transType = transType;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public void setOrderCurrency(String orderCurrency) {
            this.orderCurrency = orderCurrency;
        }

        public void setDefaultBankNumber(String defaultBankNumber) {
            this.defaultBankNumber = defaultBankNumber;
        }

        public void setMerReserved2(String merReserved2) {
            this.merReserved2 = merReserved2;
        }

        public void setMerReserved3(String merReserved3) {
            this.merReserved3 = merReserved3;
        }

        public void setAppSchema(String appSchema) {
            this.appSchema = appSchema;
        }

        public void setPayScence(String payScence) {
            this.payScence = payScence;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }

        public void setCustomerIp(String customerIp) {
            this.customerIp = customerIp;
        }
    }
}
