/*
 * Extends BaseReq with seven more string fields, each starting empty, which travel alongside the
 * inherited ccbParam.
 */
package com.sellario.PVehiclePay.entity;

public class FileUploadEntity extends BaseReq {
    public String USERID = "";
    public String TXCODE = "";
    public String BRANCHID = "";
    public String File_Nm = "";
    public String File_Date = "";
    public String CCB_IBSVersion = "";
    public String ACTION = "";
}
