/*
 * Formats second-based timestamps with SimpleDateFormat in the China locale and the device's
 * default time zone. It also converts durations in seconds to minutes and measures gaps between
 * formatted strings. Each call builds its own formatter, so no formatter is shared between
 * threads.
 */
package io.dcloud.chengmei.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：接口给的时间是秒级时间戳（live_lat、live_eat），时长是秒（live_duration、
 * play_duration、total_at、count、eo_day）
 */
public class DateUtil {
    /** 完整时间，用于比较分钟：2024-03-15 19:30 */
    private static final String FULL = "yyyy-MM-dd HH:mm";
    /** 日期，用于比较天数：2024-03-15 */
    private static final String DAY = "yyyy-MM-dd";
    /** 图表日期（update_at）：03-15 */
    private static final String CHART_DAY = "MM-dd";

    private static String format(String pattern, long seconds) {
        // seconds is multiplied as a long, so 1710502200 becomes 1710502200000 ms without
        // overflow.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** 秒数转分钟（不满一分钟的部分进一），用于课程时长 */
    public static int changeMinute(int second) {
        // Adding 59 rounds up: 61 s gives 120 / 60 = 2, 60 s gives 1 and 0 gives 0.
        return (second + 59) / 60;
    }

    /** 秒数转分钟（去掉不满一分钟的部分），用于累计学习时长 */
    public static int getMin(int second) {
        // Integer division truncates: 119 s gives 1.
        return second / 60;
    }

    /** 图表日期（MM-dd）加减 day 天 */
    public static String datePlus(String date, int day) {
        SimpleDateFormat format = new SimpleDateFormat(CHART_DAY, Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            // The current year is read before setTime, because parsing MM-dd alone yields a date
            // in 1970.
            int year = calendar.get(Calendar.YEAR);
            calendar.setTime(format.parse(date));
            // 图表日期不带年份，按今年算（闰年的 2 月 29 日）
            calendar.set(Calendar.YEAR, year);
            // add carries across months and years: 12-30 plus 3 gives 01-02.
            calendar.add(Calendar.DAY_OF_MONTH, day);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            // Input that cannot be parsed comes back unchanged.
            return date;
        }
    }

    /** 课程表开始时间：03月15日 19:30 */
    public static String getStringTimess(int seconds) {
        return format("MM月dd日 HH:mm", seconds);
    }

    /** 课程表结束时间：21:00 */
    public static String getStringEnd(int seconds) {
        return format("HH:mm", seconds);
    }

    /** 时间戳转 yyyy-MM-dd HH:mm */
    public static String getStringTimes(int seconds) {
        return format(FULL, seconds);
    }

    /** 时间戳转 yyyy-MM-dd */
    public static String getStringTimesss(int seconds) {
        return format(DAY, seconds);
    }

    /** 两个 yyyy-MM-dd HH:mm 时间相差的分钟数（end - start） */
    public static long getTime(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(FULL, Locale.CHINA);
        // Gives whole minutes, truncated toward zero; a start after end gives a negative count.
        return (format.parse(end).getTime() - format.parse(start).getTime()) / (60 * 1000L);
    }

    /** 两个 yyyy-MM-dd 日期相差的天数（end - start） */
    public static int main(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
        // Rounding instead of truncating lets a 23- or 25-hour day count as one day; 2024-03-15 to
        // 2024-03-18 gives 3.
        return (int) Math.round((format.parse(end).getTime() - format.parse(start).getTime()) / (24 * 60 * 60 * 1000.0));
    }

    /** 按天比较两个 yyyy-MM-dd HH:mm 时间：first 的日期早于 second 的日期时为 true */
    public static boolean timeComparesDay(String first, String second) {
        // Compares only the first 10 characters as text, which orders correctly because the format
        // is zero-padded, e.g. 2024-03-09 before 2024-03-15; a shorter string throws.
        return first.substring(0, DAY.length()).compareTo(second.substring(0, DAY.length())) < 0;
    }

    /** 是否今年 */
    public static boolean isCurrentYea(int year) {
        return Calendar.getInstance().get(Calendar.YEAR) == year;
    }
}
