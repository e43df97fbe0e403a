/*
 * Static date helpers built on SimpleDateFormat with Locale.CHINA and on Calendar; each call makes
 * its own formatter, so no formatter is shared between threads. Parse failures fall back to 0 or
 * to the input string instead of throwing.
 */
package com.zensavan.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化和换算
 */
public class CaledarUtils {

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /** 按毫秒数格式化 */
    public static String getDateCharacterString(long millis, String format) {
        return getStringByFormat(new Date(millis), format);
    }

    /** 按format解析时间串，得到毫秒数，解析不了时为0 */
    public static long getMillisecond(String time, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 把inFormat格式的日期串改写成outFormat格式，解析不了时原样返回 */
    public static String chineseToNumber(String outFormat, String inFormat, String date) {
        try {
            return getStringByFormat(new SimpleDateFormat(inFormat, Locale.CHINA).parse(date), outFormat);
        } catch (ParseException e) {
            return date;
        }
    }

    /** 当前时间 时:分:秒 */
    public static String getCurrentTimeHms() {
        return getStringByFormat(new Date(), "HH:mm:ss");
    }

    /** 星期几 */
    public static String getWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so Sunday picks index 0, 日.
        return "星期" + "日一二三四五六".charAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** 按出生日期算周岁，出生日期在将来时为负数 */
    public static int getAgeFromBirthTime(String birth, String format) {
        Calendar born = Calendar.getInstance();
        // An unparsable birth date gives millisecond 0, so the age is counted from there.
        born.setTimeInMillis(getMillisecond(birth, format));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // month*100+day compares month-day pairs: born March 15 gives 215 and today Feb 10 gives
        // 110, so the birthday has not come yet and age drops by one.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    /** 时间选择器可选范围的起点：十年前的一月一日 */
    public static Calendar startDate() {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set; the current time of day is kept.
        calendar.set(calendar.get(Calendar.YEAR) - 10, Calendar.JANUARY, 1);
        return calendar;
    }

    /** 时间选择器可选范围的终点：今天 */
    public static Calendar endDate() {
        return Calendar.getInstance();
    }
}
