/*
 * Gson model of the version-check response that UpdateHelper parses. Field names match the JSON
 * keys exactly, because Gson maps by field name without annotations, so renaming a field silently
 * stops it from being filled. Keys missing from the response leave Java defaults: null strings, 0
 * numbers and false booleans. A response without IS_UPDATE therefore reads as "no update
 * available". ResultDataBean holds the update details that UpdateHelper hands to the downloader.
 */
package com.sellario.PVehiclePay.update;

import java.io.Serializable;

public class UpdateBean implements Serializable {

    /**
     * ResultData : {"MD5":"","ID":"","APKVERSION":"","UPDATETEXT":"","MUSTUPDATE":true,"APK":"","HOT":null,"URL":"","APK_CODE":0,"DEVICE_TYPE":"","UPDATETIME":"","CREATETIME":"","IS_UPDATE":true}
     * ResultCode : 0
     * ResultMsg :
     * ResultDateTime :
     */

    private ResultDataBean ResultData;
    /**
     * UpdateHelper treats 0 as success, and any other value makes it show the failure message when
     * loading is shown.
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

    /**
     * Static nested, so Gson can create it without an enclosing UpdateBean instance.
     */
    public static class ResultDataBean {
        /**
         * MD5 :
         * ID :
         * APKVERSION :
         * UPDATETEXT :
         * MUSTUPDATE : true
         * APK :
         * HOT : null
         * URL :
         * APK_CODE : 0
         * DEVICE_TYPE :
         * UPDATETIME :
         * CREATETIME :
         * IS_UPDATE : true
         */

        private String MD5;
        private String ID;
        private String APKVERSION;
        private String UPDATETEXT;
        /**
         * Passed to the download configuration as the forced-upgrade flag.
         */
        private boolean MUSTUPDATE;
        private String APK;
        /**
         * Typed as Object so Gson accepts any JSON value here, including null, without a parse
         * error.
         */
        private Object HOT;
        /**
         * A path relative to GlobalValue.UPDATE_ROOT_CONTEXT; UpdateHelper appends it to that root
         * to form the download address.
         */
        private String URL;
        /**
         * Version code of the offered build, handed to the downloader together with APKVERSION.
         */
        private int APK_CODE;
        private String DEVICE_TYPE;
        private String UPDATETIME;
        private String CREATETIME;
        /**
         * Decides whether checkUpdate starts the download or reports that the app is current; it
         * defaults to false when the key is missing.
         */
        private boolean IS_UPDATE;

        public String getMD5() {
            return MD5;
        }

        public void setMD5(String MD5) {
            this.MD5 = MD5;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAPKVERSION() {
            return APKVERSION;
        }

        public void setAPKVERSION(String APKVERSION) {
            this.APKVERSION = APKVERSION;
        }

        public String getUPDATETEXT() {
            return UPDATETEXT;
        }

        public void setUPDATETEXT(String UPDATETEXT) {
            this.UPDATETEXT = UPDATETEXT;
        }

        public boolean isMUSTUPDATE() {
            return MUSTUPDATE;
        }

        public void setMUSTUPDATE(boolean MUSTUPDATE) {
            this.MUSTUPDATE = MUSTUPDATE;
        }

        public String getAPK() {
            return APK;
        }

        public void setAPK(String APK) {
            this.APK = APK;
        }

        public Object getHOT() {
            return HOT;
        }

        public void setHOT(Object HOT) {
            this.HOT = HOT;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public int getAPK_CODE() {
            return APK_CODE;
        }

        public void setAPK_CODE(int APK_CODE) {
            this.APK_CODE = APK_CODE;
        }

        public String getDEVICE_TYPE() {
            return DEVICE_TYPE;
        }

        public void setDEVICE_TYPE(String DEVICE_TYPE) {
            this.DEVICE_TYPE = DEVICE_TYPE;
        }

        public String getUPDATETIME() {
            return UPDATETIME;
        }

        public void setUPDATETIME(String UPDATETIME) {
            this.UPDATETIME = UPDATETIME;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }

        public void setCREATETIME(String CREATETIME) {
            this.CREATETIME = CREATETIME;
        }

        public boolean isIS_UPDATE() {
            return IS_UPDATE;
        }

        public void setIS_UPDATE(boolean IS_UPDATE) {
            this.IS_UPDATE = IS_UPDATE;
        }
    }
}
