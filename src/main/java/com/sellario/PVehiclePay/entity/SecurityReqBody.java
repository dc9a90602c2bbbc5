package com.sellario.PVehiclePay.entity;

/**
 * Body of an identity-verification request to the CCB security gateway. The page supplies it as
 * JSON; the app then fills the time, the device id and the face picture (Base64).
 */
public class SecurityReqBody {
    public String SYSTEM_TIME = "";
    public String HARDWARESN = "";
    public String base64_Ecrp_Txn_Inf = "";
}
