/*
 * Formats the current time and parses time strings, creating a new SimpleDateFormat in the
 * device's default locale and time zone on each call.
 */
package com.sellario.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 按格式获取当前时间
     *
     * @param pattern 时间格式，如 yyyy-MM-dd
     */
    public static String getNowString(String pattern) {
        // A pattern that SimpleDateFormat rejects throws IllegalArgumentException instead of
        // returning a string.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间转为毫秒时间戳
     *
     * @param time 时间字符串，按设备时区解析
     * @return 毫秒时间戳，无法解析时返回 -1
     */
    public static long string2Millis(String time) {
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when the text does not match DEFAULT_PATTERN, after the stack trace has
        // been printed.
        return -1;
    }
}
