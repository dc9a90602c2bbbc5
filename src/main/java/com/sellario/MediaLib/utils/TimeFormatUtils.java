/*
 * Formats a millisecond duration as a zero-padded minutes:seconds string.
 */
package com.sellario.MediaLib.utils;

public class TimeFormatUtils {
    /**
     * 将时间单位由毫秒转化为 分钟:秒 如: 66000ms -->> 01:06
     */
    public static String timeParse(long milisec){
        long minute = milisec / (60*1000);
        float f = (milisec % (60*1000)) / 1000.0f;
        // Seconds are rounded, so 119600 ms gives 59.6, which rounds to 60, and the carry below
        // turns it into 02:00.
        long second = Math.round(f);
        if(second >= 60){
            minute++;
            second -= 60;
        }
        String time = "";
        if(minute < 10){
            time += "0";
        }
        time += minute + ":";

        if(second < 10){
            time+="0";
        }

        time+=second;
        return time;
    }
}
