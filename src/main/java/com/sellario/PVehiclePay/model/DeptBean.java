/*
 * Holds a decoded department-list response. The envelope keeps the code, an Object message and a
 * timestamp, ResultDataBean keeps a paging flag, a total and a list of OutObjectBean department
 * entries, and each entry keeps a numeric id, a string dept_id, a name and an import time. Every
 * class implements Serializable, and each method only stores or returns a field.
 */
package com.sellario.PVehiclePay.model;

import java.io.Serializable;
import java.util.List;

public class DeptBean implements Serializable {

    private ResultDataBean ResultData;
    private int ResultCode;
    /**
     * Typed Object, so callers need a cast or toString() to show it as text.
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

    /**
     * A slimmer wrapper than the vehicle responses: it keeps only IsPage, Total and the list,
     * without the metadata or Num fields.
     */
    public static class ResultDataBean implements Serializable {

        private boolean IsPage;
        private Object Total;
        /**
         * Null until setOutObject runs, and the getter returns the same list reference that was
         * stored.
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

        public List<OutObjectBean> getOutObject() {
            return OutObject;
        }

        public void setOutObject(List<OutObjectBean> OutObject) {
            this.OutObject = OutObject;
        }

        /**
         * One department entry. The int id and the String dept_id are separate values, and nothing
         * here derives one from the other.
         */
        public static class OutObjectBean implements Serializable {

            private int id;
            private String dept_id;
            private String dept_name;
            /**
             * Typed Object, so no date format is imposed and callers must cast or convert it
             * themselves.
             */
            private Object import_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDept_id() {
                return dept_id;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public Object getImport_time() {
                return import_time;
            }

            public void setImport_time(Object import_time) {
                this.import_time = import_time;
            }
        }
    }
}
