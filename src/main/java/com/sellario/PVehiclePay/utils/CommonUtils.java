package com.sellario.PVehiclePay.utils;

import com.sellario.PVehiclePay.base.BaseView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Request-map helpers and the shared loading dialog.
 */
public class CommonUtils {

    /**
     * The public instance fields of the object, inherited ones included, by field name.
     */
    public static Map<String, Object> ObjToMap(Object obj) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Field field : obj.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                map.put(field.getName(), field.get(obj));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * As ObjToMap, with each value as text; a null field gives "".
     */
    public static Map<String, String> ObjToStringMap(Object obj) {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : ObjToMap(obj).entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value == null ? "" : String.valueOf(value));
        }
        return map;
    }

    /**
     * Closes the loading dialog that the BaseView pages share (BaseView.showLoading). Call it on
     * the main thread.
     */
    public static void closeProgressDialog() {
        new BaseView(null).hideLoading();
    }
}
