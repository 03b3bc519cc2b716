/*
 * Turns a "year-month-day" birthday string into a sign label; empty or malformed input gives an
 * empty string.
 */
package com.alvavan.xueba.util;

public class ZodiacUtil {

    public static final ZodiacSign[] SIGNS = {ZodiacSign.Aquarius, ZodiacSign.Pisces, ZodiacSign.Aries, ZodiacSign.Taurus, ZodiacSign.Gemini, ZodiacSign.Cancer, ZodiacSign.Leo, ZodiacSign.Virgo, ZodiacSign.Libra, ZodiacSign.Scorpio, ZodiacSign.Sagittarius, ZodiacSign.Capricorn};
    /**
     * DAY_BOUNDARIES[m-1] is the first day in month m that belongs to SIGNS[m-1]; earlier days
     * belong to the previous sign.
     */
    public static final int[] DAY_BOUNDARIES = {21, 20, 21, 21, 22, 22, 23, 24, 24, 24, 23, 22};

    public static String getZodiacSign(String birthday) {
        if (birthday == null || birthday.trim().length() == 0) {
            return "";
        }
        String[] dateArray = birthday.split("-");
        if (dateArray.length != 3) {
            return "";
        }
        int month = Integer.parseInt(dateArray[1]);
        int day = Integer.parseInt(dateArray[2]);
        if (month == 0 || day == 0 || month > 12) {
            return "";
        }
        // For 1-15, 15 < 21, so month becomes 0 and falls through to Capricorn. For 3-21, month
        // stays 3 and gives SIGNS[2], Aries.
        if (day < DAY_BOUNDARIES[month - 1]) {
            month--;
        }
        if (month > 0) {
            return SIGNS[month - 1].getLabel();
        }
        return SIGNS[11].getLabel();
    }

}
