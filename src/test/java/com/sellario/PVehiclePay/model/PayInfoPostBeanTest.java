/*
 * Checks that PayInfoPostBean.toJson writes exactly nine top-level order keys and a nested
 * NETPAY_DATA object of fifteen keys. Each value equals its key, so a setter that fills the wrong
 * field shows up as a mismatched value.
 */
package com.sellario.PVehiclePay.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The order body of the pay screens (OnCreateOrderAndTask.do): each setter fills the
 * key of its name, and NETPAY_DATA is an object. Every value here is its own key name.
 */
public class PayInfoPostBeanTest {

    @Test
    public void toJsonCarriesTheOrderKeys() {
        PayInfoPostBean bean = new PayInfoPostBean();
        bean.setTASK_ID("TASK_ID");
        bean.setTASK_TYPE("TASK_TYPE");
        bean.setCAR_ID("CAR_ID");
        bean.setIS_DEL("IS_DEL");
        bean.setPAY_SDATE("PAY_SDATE");
        bean.setPAY_EDATE("PAY_EDATE");
        bean.setSERIAL("SERIAL");
        bean.setTERMINAL_TYPE("TERMINAL_TYPE");
        bean.setUSER_ACCOUNT("USER_ACCOUNT");
        PayInfoPostBean.PayDataBan data = new PayInfoPostBean.PayDataBan();
        data.setVersion("version");
        data.setCharset("charset");
        data.setSignMethod("signMethod");
        data.setPayType("payType");
        data.setTransType("transType");
        data.setMerId("merId");
        data.setOrderAmount("orderAmount");
        data.setOrderCurrency("orderCurrency");
        data.setDefaultBankNumber("defaultBankNumber");
        data.setMerReserved2("merReserved2");
        data.setMerReserved3("merReserved3");
        data.setAppSchema("appSchema");
        data.setPayScence("payScence");
        data.setOrderDesc("orderDesc");
        data.setCustomerIp("customerIp");
        bean.setNETPAY_DATA(data);

        // Parsing the output back, instead of comparing strings, makes the check independent of
        // key order and whitespace.
        JsonObject json = JsonParser.parseString(bean.toJson()).getAsJsonObject();
        // remove takes NETPAY_DATA out of the top-level object, so that object can be compared to
        // the nine order keys alone, and returns the nested element for its own check.
        JsonObject netpay = json.remove("NETPAY_DATA").getAsJsonObject();
        assertKeysAreTheirValues(json, Arrays.asList("TASK_ID", "TASK_TYPE", "CAR_ID", "IS_DEL", "PAY_SDATE",
                "PAY_EDATE", "SERIAL", "TERMINAL_TYPE", "USER_ACCOUNT"));
        assertKeysAreTheirValues(netpay, Arrays.asList("version", "charset", "signMethod", "payType", "transType",
                "merId", "orderAmount", "orderCurrency", "defaultBankNumber", "merReserved2", "merReserved3",
                "appSchema", "payScence", "orderDesc", "customerIp"));
    }

    private static void assertKeysAreTheirValues(JsonObject json, List<String> keys) {
        // A set comparison fails on any key that toJson adds, leaves out or spells differently
        // from its setter, and it ignores key order.
        assertEquals(new HashSet<>(keys), json.keySet());
        for (String key : keys) {
            assertEquals(key, json.get(key).getAsString());
        }
    }
}
