/*
 * Calendar and time-formatting helpers. Week numbers use weeks that start on Monday, and week 1
 * must hold all seven days, so days before a year's first Monday count in the previous year's last
 * week. getMinAndMaxDate applies those same rules to two calendars: Monday 00:00:00.000 of the
 * requested week, and one second before the next week's Monday. The other methods build epoch
 * milliseconds from local date fields, format a second count as HH:MM:SS, and reduce a date string
 * to yyyy-MM-dd.
 */
package com.sysavel.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class DateTimeUtil {

    /**
     * 获取当前星期
     */
    public static int getCurrentWeekOfYear() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);//设置每周第一天是周一
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(7);//第一周的最少天数为7
        cal.setTime(new Date());
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 获取第一周的最少天数
     */
    public static int getMinWeek() {
        // Reports the current locale's default minimal-days setting; the week methods here set
        // their own value of 7 instead.
        Calendar cal = Calendar.getInstance();
        return cal.getMinimalDaysInFirstWeek();
    }

    /**
     * 获取每一年的最大周
     */
    public static int getMaxWeek() {
        // getMaximum gives the largest value WEEK_OF_YEAR can ever take for this calendar type,
        // not the number of weeks in the current year.
        return Calendar.getInstance().getMaximum(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 获取一年中的某一周的起止时间
     */
    public static Calendar[] getMinAndMaxDate(int year, int weekOfYear) {
        Calendar minDate = Calendar.getInstance();

        minDate.setMinimalDaysInFirstWeek(7);
        //设置起始时间是星期一
        minDate.setFirstDayOfWeek(Calendar.MONDAY);
        minDate.set(Calendar.YEAR, year);
        minDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        minDate.set(Calendar.HOUR_OF_DAY, 0);
        minDate.set(Calendar.MINUTE, 0);
        minDate.set(Calendar.SECOND, 0);
        minDate.set(Calendar.MILLISECOND, 0);
        // The week is set after the day and time fields and resolved on the next read; the default
        // calendar is lenient, so weekOfYear + 1 past the year's last week rolls over into the
        // next year's first week.
        minDate.set(Calendar.WEEK_OF_YEAR, weekOfYear);

        Calendar maxDate = Calendar.getInstance();
        maxDate.setFirstDayOfWeek(Calendar.MONDAY);
        maxDate.setMinimalDaysInFirstWeek(7);
        maxDate.set(Calendar.YEAR, year);
        maxDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        maxDate.set(Calendar.HOUR_OF_DAY, 0);
        maxDate.set(Calendar.MINUTE, 0);
        maxDate.set(Calendar.SECOND, 0);
        maxDate.set(Calendar.MILLISECOND, 0);
        maxDate.set(Calendar.WEEK_OF_YEAR, weekOfYear + 1);
        // Reading the millis resolves the fields; subtracting 1000 gives Sunday 23:59:59.000, so
        // the final 999 ms of that week lie outside the returned range.
        maxDate.setTimeInMillis(maxDate.getTimeInMillis() - 1000);

        return new Calendar[]{minDate, maxDate};
    }

    public static long getTime(int year, int month, int day, int hour, int minute, int second) {
        // Month is 0-based (0 is January) and the fields are read in the default time zone.
        Calendar calendar = new GregorianCalendar(year, month, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    public static long getTime(int year, int month, int day, int hour, int minute) {
        return getTime(year, month, day, hour, minute, 0);
    }

    public static long getTime(int year, int month, int day, int hour) {
        return getTime(year, month, day, hour, 0);
    }

    public static long getTime(int year, int month, int day) {
        return getTime(year, month, day, 0);
    }

    public static String getHMS(final long second) {
        // For 3725 seconds: hour 1, minute 62 - 60 = 2, second 3725 - 3600 - 120 = 5, giving
        // "01:02:05"; hours over 99 print in full.
        long hour = TimeUnit.SECONDS.toHours(second);
        long min = TimeUnit.SECONDS.toMinutes(second) - hour * 60L;
        long sec = second - hour * 60 * 60 - min * 60L;
        return String.format("%s:%s:%s", hour >= 10 ? hour : "0" + hour, min >= 10 ? min : "0" + min, sec >= 10 ? sec : "0" + sec);
    }

    /**
     * 获取year-month-day的日期
     */
    public static String getYMD(String iso8601String) {
        SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd");
        String result;
        try {
            Date date = iso8601Format.parse(iso8601String);
            // parse reads from the start of the string and ignores trailing text, so formatting
            // the result back keeps only the yyyy-MM-dd part of a longer timestamp.
            result = iso8601Format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input gives the epoch day as seen in the default time zone rather than
            // throwing.
            result = iso8601Format.format(new Date(0));
        }

        return result;
    }
}
