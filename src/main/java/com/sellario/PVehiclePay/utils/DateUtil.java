package com.sellario.PVehiclePay.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the pay screens. Dates are "yyyy-MM-dd" strings; month and day may come
 * without zero padding ("2024-3-5"), which parsing accepts.
 */
public class DateUtil {

    //时间戳格式，如 20240305143000
    public static final String dateFormatTimeStamp = "yyyyMMddHHmmss";
    //年月日，如 19900101（身份证出生日期）
    public static final String dateFormatYMD3 = "yyyyMMdd";

    private static final String dateFormatYMD = "yyyy-MM-dd";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Now, formatted with the given pattern.
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * The date parsed with the given pattern, or null when it does not parse.
     */
    public static Calendar strToCalendar(String date, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Two digits at least: 5 gives "05", 12 gives "12".
     */
    public static String fillZero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * True when the first date is before the second; false when they are the same day, the first
     * is later, or either does not parse.
     */
    public static boolean compareTwoTime(String startDate, String endDate) {
        Date start = parse(startDate);
        Date end = parse(endDate);
        return start != null && end != null && start.before(end);
    }

    /**
     * Days from the first date to the second: positive when the second is later, 0 for the same
     * day (or a date that does not parse), negative when the second is earlier.
     */
    public static long compareTwoTimeByDate(String startDate, String endDate) {
        Date start = parse(startDate);
        Date end = parse(endDate);
        if (start == null || end == null) {
            return 0;
        }
        // Rounded, so a daylight-saving hour between the two does not lose a day.
        return Math.round((end.getTime() - start.getTime()) / (double) DAY_MILLIS);
    }

    /**
     * True when both are the same day.
     */
    public static boolean equalsTime(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        return d1 != null && d2 != null && d1.getTime() == d2.getTime();
    }

    /**
     * The last day of a month (1 to 12) as "yyyy-MM-dd".
     */
    public static String getLastDateOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat(dateFormatYMD).format(calendar.getTime());
    }

    /**
     * The date the given number of days earlier, as "yyyy-MM-dd"; the date itself when it does
     * not parse.
     */
    public static String reduceDays(String date, int days) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(dateFormatYMD).format(calendar.getTime());
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(dateFormatYMD).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
