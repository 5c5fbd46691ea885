/*
 * Today's year, month and day are read from a Calendar in the default time zone. Month strings in
 * yyyy-MM form are parsed into a Calendar set to day 1 of that month, then shifted or measured.
 * Each formatting call creates its own SimpleDateFormat, so calls on different threads never share
 * one.
 */
package com.teldalio.kid.market.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：当前年月日、月份（yyyy-MM）的上一月和月末，时间和倒计时格式化
 */
public class DateUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份 1-12
     */
    public static int getCurrentMonthInt() {
        // Calendar.MONTH counts from 0 (January is 0), hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 当前月份，两位，如 "05"（与日期选择器给出的月份一致）
     */
    public static String getCurrentMonth() {
        return String.format(Locale.CHINA, "%02d", getCurrentMonthInt());
    }

    public static int getCurrentDayInt() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * "2019-01" 的上一月为 "2018-12"。只读前 7 位（yyyy-MM）。
     */
    public static String getPreMonth(String month) {
        Calendar calendar = parseMonth(month);
        // add rolls the year, so going back from January gives December of the previous year.
        calendar.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 所在月份的最后一天，如 "2019-02-15 10:00:00" 给出 "2019-02-28"。只读前 7 位（yyyy-MM）。
     */
    public static String getMonthLastDay(String date) {
        Calendar calendar = parseMonth(date);
        // getActualMaximum accounts for leap years: "2020-02" gives "2020-02-29", while "2019-02"
        // gives "2019-02-28".
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    private static Calendar parseMonth(String month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time of day and every other field, so the result is midnight on day 1
        // no matter when this is called.
        calendar.clear();
        // Expects the year at positions 0-3 and the month at 5-6, with any separator between.
        // Shorter strings throw StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        calendar.set(Calendar.YEAR, Integer.parseInt(month.substring(0, 4)));
        // The Calendar is lenient, so a month of 13, as in "2019-13", rolls into January 2020
        // instead of failing.
        calendar.set(Calendar.MONTH, Integer.parseInt(month.substring(5, 7)) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * 毫秒时间戳格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatWithYMDHms(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 剩余毫秒数格式化为倒计时，如 "2天03时04分05秒"，不足一天时为 "03时04分05秒"
     */
    public static String formatWithHmsCn2(Long millis) {
        // millis must not be null, because unboxing null throws. Sub-second parts are dropped.
        // Example: 183845000 ms is 183845 s, which is 2 days (172800 s) plus 11045 s, or 3 h 4 min
        // 5 s, giving "2天03时04分05秒".
        long seconds = millis / 1000;
        long days = seconds / (24 * 3600);
        long hours = seconds % (24 * 3600) / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String hms = String.format(Locale.CHINA, "%02d时%02d分%02d秒", hours, minutes, secs);
        return days > 0 ? days + "天" + hms : hms;
    }
}
