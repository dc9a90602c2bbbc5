/*
 * Holds a response envelope whose ResultData block lists task outcome records, each with TASK_ID,
 * TASK_TYPE, CAR_ID, a state string and an untyped NETPAY_DATA payload. The envelope repeats the
 * paging layout of MeInfoBean but, like PayInfoBean, types ResultMsg as String. Each level only
 * stores and returns values, and each implements Serializable with static nesting.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;
import java.util.List;

public class PayResultBean implements Serializable {

    /**
     * Null until set. With no serialVersionUID declared, any field change alters the computed
     * serial version and stops older serialized instances from loading.
     */
    private ResultDataBean ResultData;
    /**
     * Primitive int, so an unset code reads 0 and cannot be told apart from an explicit 0.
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
         * IsPage reads false when unset. The Object members are stored uncast, so the reader has
         * to cast them and check them for null.
         */
        private boolean IsPage;
        private Object Total;
        private Object IsMetaData;
        private Object MetaDataList;
        private Object Num1;
        private Object Num2;
        private Object Num3;
        /**
         * The list reference is shared in both directions through getOutObject and setOutObject,
         * so edits made through either are visible in the bean. It stays null until set.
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

        public static class OutObjectBean implements Serializable {

            /**
             * TASK_ID, TASK_TYPE and CAR_ID use the same names as in PayInfoBean.ResultDataBean,
             * but no code here links a result entry to a payment record, so matching them is up to
             * the caller.
             */
            private String TASK_ID;
            private String TASK_TYPE;
            private String CAR_ID;
            /**
             * Lower-case unlike its siblings, so its bean property is state while the others keep
             * upper-case names.
             */
            private String state;
            /**
             * Any runtime type can be stored here. If the value is not serializable, serializing
             * the bean throws NotSerializableException.
             */
            private Object NETPAY_DATA;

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

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public Object getNETPAY_DATA() {
                return NETPAY_DATA;
            }

            public void setNETPAY_DATA(Object NETPAY_DATA) {
                this.NETPAY_DATA = NETPAY_DATA;
            }
        }
    }
}
