/*
 * Converts between server time strings and Dates, and does calendar arithmetic in the device's
 * default zone. All parsing goes through parseTUCTime, and all formatting through utcFormat.
 */
package com.alvavan.xueba.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Server times are UTC strings "yyyy-MM-dd'T'HH:mm:ss'Z'" (fractions of a second allowed). The
 * parse methods return null for a null, empty or unreadable string. Week helpers take Monday as
 * the first day.
 */
public class DateUtil {
    private static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * Matches H:mm or HH:mm with an ASCII or full-width colon, and the minutes must have two
     * digits; for example "9：05" gives 9 and 5.
     */
    private static final Pattern HOUR_MINUTE = Pattern.compile("(\\d{1,2})[:：](\\d{2})");

    /**
     * Each call builds its own formatter, so no SimpleDateFormat instance is shared between calls.
     * Locale.US keeps the digits ASCII whatever the device language.
     */
    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * UTC ISO string to Date.
     */
    public static Date parseTUCTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        // drop fractions of a second: "2024-09-01T08:00:00.123Z" reads as "2024-09-01T08:00:00Z"
        text = text.replaceFirst("\\.\\d+", "");
        try {
            if (text.endsWith("Z")) {
                return utcFormat(UTC_PATTERN).parse(text);
            }
            // Anything past the 19 characters of "yyyy-MM-ddTHH:mm:ss" is read as an ISO offset.
            if (text.length() > 19) {
                // an explicit offset such as +08:00
                return utcFormat("yyyy-MM-dd'T'HH:mm:ssXXX").parse(text);
            }
            // With no zone given, the time is still read as UTC; a shorter or malformed string
            // throws, and the caller gets null.
            return utcFormat("yyyy-MM-dd'T'HH:mm:ss").parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parse(String time) {
        return parseTUCTime(time);
    }

    public static Date convertTime(String time) {
        return parseTUCTime(time);
    }

    public static Date format(String time) {
        return parseTUCTime(time);
    }

    /**
     * The inverse of parseTUCTime.
     */
    public static String getUTCTime(Date date) {
        // Always writes the Z form without fractions, so any milliseconds are lost on a round
        // trip.
        return utcFormat(UTC_PATTERN).format(date);
    }

    /**
     * The first "HH:mm" found in the text, on the given day (local time).
     */
    public static Date parseTimeOn(String hhmm, Date day) {
        // Uses find, so the time may sit inside other text and only the first match counts. Hours
        // are not range-checked: a lenient Calendar rolls 25:00 over to 01:00 the next day.
        Matcher matcher = HOUR_MINUTE.matcher(hhmm);
        if (!matcher.find()) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(matcher.group(1)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(matcher.group(2)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return now();
    }

    public static String getServerTime() {
        return getUTCTime(new Date(now()));
    }

    /**
     * 00:00:00 of the Monday of the date's week.
     */
    public static Date getThisMonday(Date date) {
        Calendar calendar = startOfDay(date);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and adding 5 mod 7 gives the days since
        // Monday: Monday 2 gives 0, Sunday 1 gives 6, Saturday 7 gives 5.
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DATE, -daysFromMonday);
        return calendar.getTime();
    }

    /**
     * 23:59:59 of the Sunday of the date's week.
     */
    public static Date getThisSunday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getThisMonday(date));
        // The next Monday at 00:00:00.000, minus one second, is Sunday at 23:59:59.
        calendar.add(Calendar.DATE, 7);
        calendar.add(Calendar.SECOND, -1);
        return calendar.getTime();
    }

    public static Date addDays(Date date, int days) {
        return add(date, Calendar.DATE, days);
    }

    public static Date addWeek(Date date, int weeks) {
        return add(date, Calendar.DATE, weeks * 7);
    }

    public static Date addHours(Date date, int hours) {
        return add(date, Calendar.HOUR_OF_DAY, hours);
    }

    public static Date addMinute(Date date, int minutes) {
        return add(date, Calendar.MINUTE, minutes);
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date(now()));
    }

    /**
     * Compares the local year and day of year, so 23:30 and 00:30 of the next day are different
     * days. A null on either side gives false.
     */
    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar first = Calendar.getInstance();
        first.setTime(a);
        Calendar second = Calendar.getInstance();
        second.setTime(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Calendar.add carries into larger fields; for example, 90 minutes added to 23:00 gives 00:30
     * the next day.
     */
    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * Midnight in the default zone, so getThisMonday returns a Monday starting at 00:00:00.000.
     */
    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
