package com.sellario.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.List;

/**
 * JSON 工具类
 * <p>
 * Parsing uses fastjson, which matches keys to bean properties regardless of case, and throws
 * com.alibaba.fastjson.JSONException on bad text (ExceptionHandler reports that as a parse error).
 * Serialising uses Gson, so a bean's keys are its field names exactly, e.g. a SearchBean goes out
 * as {"CurrentPageNo":1,"PageSize":1,"IsPage":false,"InObject":{"Filters":[...]}} like the bodies
 * the app builds with Gson elsewhere; null fields are left out.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 对象转 JSON 字符串
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * JSON 字符串转对象
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    /**
     * JSON 数组字符串转对象列表
     */
    public static <T> List<T> fromList(String jsonArray, Class<T> cls) {
        return JSON.parseArray(jsonArray, cls);
    }

    /**
     * 读取顶层字段的文本
     *
     * @return 字符串值原样返回；对象或数组返回其 JSON 文本，可再次解析；数字等返回其文本；
     * 字段不存在、值为 null 或 json 为空时返回 null
     */
    public static String fromString(String json, String key) {
        JSONObject jsonObject = JSON.parseObject(json);
        return jsonObject == null ? null : jsonObject.getString(key);
    }

    /**
     * 读取顶层字段的整数值，数字文本如 "0" 也可读取
     *
     * @return 字段值；字段不存在、值为 null 或 json 为空时返回 -1，不会被当作成功码 0
     */
    public static int formInteger(String json, String key) {
        JSONObject jsonObject = JSON.parseObject(json);
        Integer value = jsonObject == null ? null : jsonObject.getInteger(key);
        return value == null ? -1 : value;
    }
}
