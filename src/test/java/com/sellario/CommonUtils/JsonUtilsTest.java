package com.sellario.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sellario.PVehiclePay.model.RefundVehicle;

import org.junit.Test;

import java.util.List;

/**
 * How the repositories read the server's envelopes: ResultCode, then ResultData
 * (an object, or a JSON string holding one), then the inner keys.
 */
public class JsonUtilsTest {

    @Test
    public void readsNestedAndMissingKeys() {
        String inner = "{\"resultCode\":0,\"resultData\":[{\"id\":7,\"car_num\":\"A12345\",\"edit\":\"true\"}]}";
        String asObject = "{\"ResultCode\":0,\"ResultMsg\":\"ok\",\"ResultData\":" + inner + "}";
        String asString = "{\"ResultCode\":\"0\",\"ResultData\":\"" + inner.replace("\"", "\\\"") + "\"}";
        for (String response : new String[]{asObject, asString}) {
            assertEquals(0, JsonUtils.formInteger(response, "ResultCode"));
            String data = JsonUtils.fromString(response, "ResultData");
            assertEquals(0, JsonUtils.formInteger(data, "resultCode"));
            List<RefundVehicle> list = JsonUtils.fromList(JsonUtils.fromString(data, "resultData"), RefundVehicle.class);
            assertEquals(7, list.get(0).getId());
            assertEquals("A12345", list.get(0).getCar_num());
        }

        // A missing key is never read as the success code 0, and a missing text is null.
        assertEquals(-1, JsonUtils.formInteger(asObject, "resultCode"));
        assertNull(JsonUtils.fromString(asObject, "resultMsg"));
        assertEquals("ok", JsonUtils.fromString(asObject, "ResultMsg"));
    }
}
