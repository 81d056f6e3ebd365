/*
 * Parses and formats date-time strings with Joda-Time, mostly taking "yyyy-MM-dd HH:mm:ss" text
 * and returning booleans, DateTime values or reformatted text. Most public methods go through
 * getYyMmDdHhMmSs, which passes the string and pattern to convertStrToDateTime, so input not in
 * that exact shape makes the parse throw rather than return a value. Checks against the present
 * read the clock at call time, and all parsing and millisecond conversion use the default time
 * zone. No state is kept beyond the pattern constants.
 */
package com.daltanix.club.util;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeUtil {

    /**
     * Input shape for nearly every string method; HH is the 24-hour clock, so "08" and "20"
     * differ.
     */
    private static final String PATTERN_YY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_YY_MM_DD = "yyyy-MM-dd";

    private static final String PATTERN_MM_DD = "MM-dd";
    private static final String PATTERN_HH_mm = "HH:mm";

    /**
     * Chinese-labelled output patterns, used here only for formatting and never for parsing.
     */
    private static final String PATTERN_CN_YY_MM_DD_HH_MM_SS = "yyyy年MM月dd日 HH:mm:ss";
    private static final String PATTERN_CN_YY_MM_DD_HH_MM = "yyyy年MM月dd日 HH:mm";
    private static final String PATTERN_CN_YY_MM_DD = "yyyy年MM月dd日";

    private static final String PATTERN_CN_MM_DD_HH_MM = "MM月dd日 HH:mm";
    private static final String PATTERN_CN_MM_DD = "MM月dd日";

    /**
     * 判断现在时间是否在某个范围中
     *
     * @param startDateTime 起始时间
     * @param endDateTime   结束时间
     * @return 是否在此时间范围中
     */
    public static boolean isNowBetween(String startDateTime, String endDateTime) {
        // Both ends are parsed before the null check, so a malformed string fails here instead of
        // yielding false.
        DateTime start = getYyMmDdHhMmSs(startDateTime);
        DateTime end = getYyMmDdHhMmSs(endDateTime);
        if (start != null && end != null) {
            // Joda's Interval requires end not before start, or the constructor throws;
            // containsNow counts the start as inside and the end as outside, so a current time
            // equal to the end gives false.
            Interval interval = new Interval(start, end);
            return interval.containsNow();
        }
        return false;
    }

    /**
     * 判断指定时间是否在现在之前
     *
     * @param dateTimeString 待比较的时间
     * @return 是否早于此刻时间
     */
    public static boolean isBeforeNow(String dateTimeString) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(PATTERN_YY_MM_DD_HH_MM_SS);
        DateTime dateTime = formatter.parseDateTime(dateTimeString);
        return dateTime.isBeforeNow();
    }

    /**
     * Mirror of isBeforeNow; a time equal to now is neither before nor after, so both return
     * false.
     */
    public static boolean isAfterNow(String dateTimeString) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern(PATTERN_YY_MM_DD_HH_MM_SS);
        DateTime dateTime = formatter.parseDateTime(dateTimeString);
        return dateTime.isAfterNow();
    }


    /**
     * 获取时间
     *
     * @param dateTimeString 时间字符串
     * @return 获取的时间
     */
    private static DateTime getYyMmDdHhMmSs(String dateTimeString) {
        return convertStrToDateTime(dateTimeString, PATTERN_YY_MM_DD_HH_MM_SS);
    }

    /**
     * Only date fields are read, so the result sits at midnight of that day in the default zone.
     */
    public static DateTime getYyMmDd(String dateString) {
        return convertStrToDateTime(dateString, PATTERN_YY_MM_DD);
    }

    private static DateTime convertStrToDateTime(String dateTimeString, String format) {
        // A new formatter is built on each call; parseDateTime throws IllegalArgumentException
        // when the text does not match the whole pattern.
        DateTimeFormatter formatter = DateTimeFormat.forPattern(format);
        return formatter.parseDateTime(dateTimeString);
    }

    private static String getYyMmDdHhMmSsStr(DateTime dateTime) {
        return dateTime.toString(PATTERN_YY_MM_DD_HH_MM_SS);
    }

    private static String getYyMmDdStr(DateTime dateTime) {
        return dateTime.toString(PATTERN_YY_MM_DD);
    }

    /**
     * 判断指定某一个时间是否在另一个时间之前
     *
     * @param someTimeString    某一个时间
     * @param compareTimeString 另一个时间
     * @return 是否在另外一个时间之前
     */
    public static boolean isBefore(String someTimeString, String compareTimeString) {
        DateTime someTime = getYyMmDdHhMmSs(someTimeString);
        DateTime compareTime = getYyMmDdHhMmSs(compareTimeString);
        // Strict comparison, so equal times return false.
        return someTime.isBefore(compareTime);
    }

    /**
     * 获取当前时间后几天的yyyy-MM-dd
     *
     * @param dayCount 差距天数
     * @return 指定日期
     */
    public static String daysLaterThanNow(int dayCount) {
        // A negative dayCount gives earlier days and zero gives today; the date-only pattern drops
        // the time of day.
        return getYyMmDdStr(DateTime.now().plusDays(dayCount));
    }

    /**
     * 获取指定时间后几天的yyyy-MM-dd HH:mm:ss
     *
     * @param dateTimeStr 指定的时间
     * @param dayCount 相差天数
     * @return 日期
     */
    public static String daysLaterThanDate(String dateTimeStr, int dayCount) {
        // plusDays moves the calendar day and keeps the clock time, so with dayCount 1, 23:30 on a
        // month's last day becomes 23:30 on the next month's first day.
        return getYyMmDdHhMmSsStr(getYyMmDdHhMmSs(dateTimeStr).plusDays(dayCount));
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss转为中文格式
     *
     * @param dateTimeStr yyyy-MM-dd HH:mm:ss
     * @return yyyy年MM月dd日 HH:mm:ss
     */
    public static String convertYyMmDdHhMmSsToCN(String dateTimeStr) {

        DateTimeFormatter formatter = DateTimeFormat.forPattern(PATTERN_YY_MM_DD_HH_MM_SS);
        return formatter.parseDateTime(dateTimeStr).toString(PATTERN_CN_YY_MM_DD_HH_MM_SS);
    }

    /**
     * 获取中文的MM月dd日 HH:mm
     *
     * @param dateTimeStr yyyy-MM-dd HH:mm:ss
     * @return MM月dd日 HH:mm
     */
    public static String getCNMmDdHhMmStr(String dateTimeStr) {
        return getYyMmDdHhMmSs(dateTimeStr).toString(PATTERN_CN_MM_DD_HH_MM);
    }

    /**
     * 获取中文的MM月dd日
     *
     * @param dateTimeStr yyyy-MM-dd HH:mm:ss
     * @return MM月dd日
     */
    public static String getCNMmDdStr(String dateTimeStr) {
        return getYyMmDdHhMmSs(dateTimeStr).toString(PATTERN_CN_MM_DD);
    }

    /**
     * 获取yyyy-MM-dd
     *
     * @param dateTimeStr yyyy-MM-dd HH:mm:ss
     * @return yyyy-MM-dd
     */
    public static String getYyMmDdStr(String dateTimeStr) {
        return getYyMmDdHhMmSs(dateTimeStr).toString(PATTERN_YY_MM_DD);
    }

    /**
     * 获取MM-dd
     *
     * @param dateTimeStr yyyy-MM-dd HH:mm:ss
     * @return MM-dd
     */
    public static String getMmDdStr(String dateTimeStr) {
        return getYyMmDdHhMmSs(dateTimeStr).toString(PATTERN_MM_DD);
    }

    /**
     * 获取HH:mm
     *
     * @param dateTimeStr yyyy-MM-dd HH:mm:ss
     * @return HH:mm
     */
    public static String getHhMmStr(String dateTimeStr) {
        return getYyMmDdHhMmSs(dateTimeStr).toString(PATTERN_HH_mm);
    }

    /**
     * 获取yyyy年MM月dd日
     *
     * @param dateTimeStr yyyy-MM-dd HH:mm:ss
     * @return yyyy年MM月dd日
     */
    public static String getCNYyMmDdStr(String dateTimeStr) {
        return getYyMmDdHhMmSs(dateTimeStr).toString(PATTERN_CN_YY_MM_DD);
    }

    /**
     * 判断是不是这周的时间
     *
     * @param dateTimeStr 时间
     * @return 是否是这周的
     */
    public static boolean isThisWeek(String dateTimeStr) {
        DateTime dateTime = getYyMmDdHhMmSs(dateTimeStr);
        DateTime now = DateTime.now();
        // Week fields follow ISO weeks starting on Monday; the weekyear is compared instead of the
        // calendar year because a day in early January can belong to the last week of the previous
        // weekyear, and matching week numbers alone would confuse the same week in different
        // years.
        return now.getWeekyear() == dateTime.getWeekyear() && now.getWeekOfWeekyear() == dateTime.getWeekOfWeekyear();
    }

    /**
     * 时间戳转yyyy-MM-dd HH:mm:ss
     *
     * @param dateTimeMillis 毫秒时间戳
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getYyMmDdHhMmSsStr(long dateTimeMillis) {
        // withMillis keeps the zone of the now() value, so the instant is shown in the default
        // time zone; the current time itself is discarded.
        DateTime dateTime = DateTime.now();
        return dateTime.withMillis(dateTimeMillis).toString(PATTERN_YY_MM_DD_HH_MM_SS);
    }

    /**
     * 时间戳转DateTime
     *
     * @param dateTimeMillis 毫秒时间戳
     * @return DateTime
     */
    public static DateTime getYyMmDdHhMmSs(long dateTimeMillis) {
        DateTime dateTime = DateTime.now();
        return dateTime.withMillis(dateTimeMillis);
    }

    /**
     * 时间戳转yyyy-MM-dd
     *
     * @param dateTimeMillis 毫秒时间戳
     * @return yyyy-MM-dd
     */
    public static String getYyMmDdStr(long dateTimeMillis) {
        DateTime dateTime = DateTime.now();
        return dateTime.withMillis(dateTimeMillis).toString(PATTERN_YY_MM_DD);
    }

}
