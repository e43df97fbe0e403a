/*
 * Splits a duration string into its leading number and the unit after it, counts the days in a
 * month, and writes second counts as Chinese text or as minutes:seconds.
 */
package com.zensavan.supermanager.util;

import java.util.Calendar;

/**
 * 时长和月份天数
 */
public class TimeUtils {

    /** 时长串如 "12.5分钟" 里开头的数字部分 */
    public static String getTimeNum(String duration) {
        return duration.substring(0, numberEnd(duration));
    }

    /** 时长串里数字后面的单位部分 */
    public static String getTimeUint(String duration) {
        return duration.substring(numberEnd(duration));
    }

    private static int numberEnd(String s) {
        int i = 0;
        // Digits and dots are taken from the start: "12.5分钟" stops at index 4, giving "12.5" and
        // "分钟". A string that starts with any other character gives an empty number and the whole
        // string as the unit.
        while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) {
            i++;
        }
        return i;
    }

    /** 某年某月的天数，month从1起 */
    public static int getMonthDays(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear drops the current time fields, and Calendar months count from 0, so month 2
        // becomes index 1, February, which has 29 days in a leap year.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 秒数写成 x小时x分x秒 */
    public static String formatChinese(long seconds) {
        long hours = seconds / 3600, minutes = seconds % 3600 / 60;
        // 3725 gives 1小时2分5秒, 65 gives 1分5秒 and 5 gives 5秒; the minutes always show when there are
        // hours.
        return (hours > 0 ? hours + "小时" : "") + (hours > 0 || minutes > 0 ? minutes + "分" : "") + seconds % 60 + "秒";
    }

    /** 秒数写成 x小时x分钟，不足一分钟算0分钟 */
    public static String formatChinese2(long seconds) {
        long hours = seconds / 3600, minutes = seconds % 3600 / 60;
        // With whole hours and no minutes, the minutes are dropped: 3600 gives 1小时, 3660 gives
        // 1小时1分钟 and 30 gives 0分钟.
        return (hours > 0 ? hours + "小时" : "") + (minutes > 0 || hours == 0 ? minutes + "分钟" : "");
    }

    /** 秒数写成 分:秒 */
    public static String formatSeconds(long seconds) {
        // Minutes are not capped at 59: 3725 gives 62:05.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
