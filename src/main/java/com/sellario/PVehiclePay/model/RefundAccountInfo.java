package com.sellario.PVehiclePay.model;

import java.io.Serializable;

/**
 * The inner answer of api_checkBind.do, with lower-case keys. resultCode 0 with resultMsg "true"
 * means an account is bound, and resultData then describes it.
 */
public class RefundAccountInfo implements Serializable {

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

    /**
     * The bound account; passed between screens as the "info" extra.
     */
    public static class ResultDataBean implements Serializable {

        private String papers_code;// 证件号码
        private String contact;// 手机号码
        private String name;// 车主单位
        private String car_number;// 申请车辆数

        public String getPapers_code() {
            return papers_code;
        }

        public void setPapers_code(String papers_code) {
            this.papers_code = papers_code;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCar_number() {
            return car_number;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }
    }
}
