/*
 * The twelve zodiac signs, each with a number from 1 for Capricorn to 12 for Sagittarius and a
 * Chinese label. ZodiacUtil reads only the label and picks signs from its own array, not by
 * number.
 */
package com.alvavan.xueba.util;

public enum ZodiacSign {

    /**
     * 摩羯座
     */
    Capricorn(1, "摩羯座"),
    /**
     * 水瓶座
     */
    Aquarius(2, "水瓶座"),
    /**
     * 双鱼座
     */
    Pisces(3, "双鱼座"),
    /**
     * 白羊座
     */
    Aries(4, "白羊座"),
    /**
     * 金牛座
     */
    Taurus(5, "金牛座"),
    /**
     * 双子座
     */
    Gemini(6, "双子座"),
    /**
     * 巨蟹座
     */
    Cancer(7, "巨蟹座"),
    /**
     * 狮子座
     */
    Leo(8, "狮子座"),
    /**
     * 处女座
     */
    Virgo(9, "处女座"),
    /**
     * 天秤座
     */
    Libra(10, "天秤座"),
    /**
     * 天蝎座
     */
    Scorpio(11, "天蝎座"),
    /**
     * 射手座
     */
    Sagittarius(12, "射手座");

    /**
     * 星座序号,1代表摩羯座,12代表射手座
     */
    private int monthNumber;
    /**
     * 显示的名称
     */
    private String displayName;

    ZodiacSign(int monthNumber, String displayName) {
        this.monthNumber = monthNumber;
        this.displayName = displayName;
    }

    /**
     * Returns the Chinese display name given in the constant.
     */
    public String getLabel() {
        return displayName;
    }

}
