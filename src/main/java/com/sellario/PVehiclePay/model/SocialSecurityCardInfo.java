package com.sellario.PVehiclePay.model;

import java.io.Serializable;

/**
 * The inner answer of api_getSocietyCard.do, with lower-case keys: the bank account of the
 * owner's social security card. resultCode 0 means found.
 */
public class SocialSecurityCardInfo implements Serializable {

    private int resultCode;
    private String resultMsg;
    private ResultDataBean resultData;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public static class ResultDataBean implements Serializable {

        private String bank_no;// 银行账号
        /**
         * The bank's id in BankDictionariesUtils (1 to 20).
         */
        private int bank_type;

        public String getBank_no() {
            return bank_no;
        }

        public void setBank_no(String bank_no) {
            this.bank_no = bank_no;
        }

        public int getBank_type() {
            return bank_type;
        }

        public void setBank_type(int bank_type) {
            this.bank_type = bank_type;
        }
    }
}
