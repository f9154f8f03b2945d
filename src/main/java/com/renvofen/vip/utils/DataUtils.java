/*
 * Static date and time helpers. Most take Unix timestamps in seconds and multiply by 1000 before
 * passing them to Date, Calendar or SimpleDateFormat, all in the device's default time zone and
 * locale. They produce formatted date strings, a day-hour-minute-second countdown, Chinese weekday
 * names, same-day checks, month start and end instants, an age in years, a parsed date in
 * milliseconds, minute-second text and second differences. No state is shared, and each call makes
 * its own formatter.
 */
package com.renvofen.vip.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataUtils {

    /**
     * 将10位秒级时间戳按给定格式格式化，其他输入原样返回
     */

    public static String getSimpleDateTime(String time, SimpleDateFormat format) {
        // Null or empty input gives an empty string; a 10-character string that is not a number is
        // returned unchanged.
        if (null == time || time.isEmpty()) return "";
        String date = time;
        if (time.length() == 10) {
            try {
                long startTime = Long.parseLong(date);
                long timeStampMillis = new Date(startTime * 1000).getTime();
                date = format.format(new Date(timeStampMillis));
            } catch (NumberFormatException e) {
            }
        }
        return date;
    }

    public static String getFootballGameTime(long startTime) {
        long now_time = System.currentTimeMillis();
        long startTimeMillis = new Date(startTime * 1000).getTime();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String d1 = format.format(startTimeMillis);
        String d2 = format.format(now_time);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d3 = df.parse(d1);
            Date d4 = df.parse(d2);
            Long s = d3.getTime() - d4.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0’";
    }

    /**
     * Time from now until startTime (in seconds), split into days, hours, minutes and seconds. The
     * format-then-parse round trip drops the milliseconds of now. E.g. a diff of 90061000 ms gives
     * 01天01时01分01秒. A start time already past, and a parse failure, return all zeros.
     */
    public static String getStartTime(long startTime) {
        long now_time = System.currentTimeMillis();
        long startTimeMillis = new Date(startTime * 1000).getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String d1 = format.format(startTimeMillis);
        String d2 = format.format(now_time);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d3 = df.parse(d1);
            Date d4 = df.parse(d2);
            Long diff = Math.max(0, d3.getTime() - d4.getTime());
            // 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int, so the constant itself does
            // not overflow.
            Long days = diff / (1000 * 60 * 60 * 24);
            Long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            Long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            Long second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
            return getChange(days) + "天" + getChange(hours) + "时" + getChange(minutes) + "分" + getChange(second) + "秒";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "00天00时00分00秒";
    }

    private static String getChange(long num) {
        // Pads to two digits: 7 gives "07" and 12 gives "12"; values of 100 or more keep all their
        // digits.
        if (num >= 10) {
            return num + "";
        } else {
            return "0" + num;
        }
    }

    public static String getWeek(long startTime) {
        long sTime = new Date(startTime * 1000).getTime();
        Calendar time = Calendar.getInstance();
        time.setTime(new Date(sTime));
        // Calendar numbers the week from Sunday as 1 to Saturday as 7, so the default branch is
        // Saturday.
        int week = time.get(Calendar.DAY_OF_WEEK);
        String str;
        switch (week) {
            case 1:
                str = "周日";
                break;
            case 2:
                str = "周一";
                break;
            case 3:
                str = "周二";
                break;
            case 4:
                str = "周三";
                break;
            case 5:
                str = "周四";
                break;
            case 6:
                str = "周五";
                break;
            default:
                str = "周六";
        }
        return str;
    }

    /**
     * 判断两个日期是否是同一天
     */
    public static boolean isSameData(String d2, String d3) {
        try {
            Calendar c2 = Calendar.getInstance();
            Calendar c3 = Calendar.getInstance();
            // The format round trip drops the milliseconds, and the day comparison uses the
            // default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            // Both strings must hold whole seconds; a non-numeric value throws, is caught below
            // and gives false.
            Long d2Long = new Long(d2);
            Long d3Long = new Long(d3);
            long sTime = new Date(d3Long * 1000).getTime();
            String d2s = format.format(new Date(d2Long * 1000).getTime());
            String d3s = format1.format(sTime);
            Date date2 = format.parse(d2s);
            Date date3 = format1.parse(d3s);
            c2.setTime(date2);
            c3.setTime(date3);
            return isSameDay(c2, c3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断两个日期是否是同一天
     */
    public static boolean isSameDay(Calendar data1, Calendar data2) {
        // Era and year are compared along with day of year, so the same day number in different
        // years does not match.
        return data1 != null && data2 != null &&
                data1.get(Calendar.ERA) == data2.get(Calendar.ERA) && data1.get(Calendar.YEAR) == data2.get(Calendar.YEAR) &&
                data1.get(Calendar.DAY_OF_YEAR) == data2.get(Calendar.DAY_OF_YEAR);
    }

    public static Date getSupportBeginDayofMonth(int year, int month) {
        Calendar ca = Calendar.getInstance();
        //设置年份
        ca.set(Calendar.YEAR, year);
        //设置月份
        ca.set(Calendar.MONTH, month);
        // Setting day 1 of month index m, stepping back one day and setting day 1 again lands on
        // the first of month m-1. With a one-based month such as 3, index 3 is April, the step
        // back gives March 31, and the result is March 1 at 00:00:00.
        ca.set(Calendar.DATE, 1);
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.add(Calendar.DATE, -1);
        ca.set(Calendar.DAY_OF_MONTH, 1);
        return ca.getTime();
    }

    public static Date getSupportEndDayofMonth(int year, int month) {
        Calendar ca = Calendar.getInstance();
        //设置年份
        ca.set(Calendar.YEAR, year);
        //设置月份
        ca.set(Calendar.MONTH, month);
        ca.set(Calendar.DAY_OF_MONTH, 1);
        ca.set(Calendar.HOUR_OF_DAY, 23);
        ca.set(Calendar.MINUTE, 59);
        ca.set(Calendar.SECOND, 59);
        // Day 1 of month index m at 23:59:59, minus one day, is the last day of month m-1. A
        // one-based 3 gives March 31 at 23:59:59, and no month length needs a special case.
        ca.add(Calendar.DATE, -1);
        return ca.getTime();
    }

    public static int getYear() {
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.YEAR);
    }

    public static int getMonth() {
        Calendar date = Calendar.getInstance();
        // Calendar months start at 0, so one is added to give 1 to 12.
        return date.get(Calendar.MONTH) + 1;
    }

    public static int getAge(long timestamp) {
        // A zero timestamp, or a timestamp year equal to or after the current year, gives 18.
        // Otherwise the result is the difference in calendar years only, so months and days are
        // ignored.
        if (timestamp == 0) {
            return 18;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String time = format.format(new Date(timestamp * 1000));
        Calendar mCal = Calendar.getInstance();
        try {
            mCal.setTime(format.parse(time));
        } catch (ParseException e) {
            // A parse failure is rethrown unchecked.
            throw new RuntimeException(e);
        }
        int cYear = mCal.get(Calendar.YEAR);
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        if (cYear >= nowYear) {
            return 18;
        }
        return nowYear - cYear;
    }

    public static long strToLongTime(String strTime) {
        // Null or empty input gives the current time. Otherwise the string must be yyyy-MM-dd, and
        // a parse failure is rethrown unchecked.
        if (TextUtils.isEmpty(strTime))
            return System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.parse(strTime).getTime();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    //把秒数转为分：秒
    public static String formatNumberToMinuteSecond(int number) {
        BigDecimal bigDecimal = new BigDecimal(number);
        int num = Integer.valueOf(bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
        String result = "00:00";
        // Values from 1 to 59 give 00:ss and 60 to 3599 give mm:ss (125 gives 02:05); zero,
        // negatives and an hour or more stay 00:00.
        if (num > 0 && num < 60) {
            num %= 60;
            result = "00:" + (num >= 10 ? num : "0" + num);
        } else if (num >= 60 && num < 3600) {
            String num1 = "";
            String num2 = "";
            num1 += (num / 60 >= 10) ? (num / 60 + "") : ("0" + num / 60);
            num2 += (num % 60 >= 10) ? (num % 60 + "") : ("0" + num % 60);
            result = num1 + ":" + num2;
        }
        return result;
    }

    public static int getSecondDiff(int startTime, int endTime) {
        // The 1000L literal makes the multiplication long, so timestamps past about 2,147,483
        // seconds do not overflow an int. A start of 100 and an end of 160 give 60; an earlier end
        // gives a negative result.
        long startTimeMillis = new Date(startTime * 1000L).getTime();
        long endTimeMillis = new Date(endTime * 1000L).getTime();
        return (int) ((endTimeMillis - startTimeMillis) / 1000);
    }
}
