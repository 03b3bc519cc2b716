package com.alvavan.xueba.util;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * The index letter of a name: "A".."Z" from its first character (a Latin letter, or the pinyin
 * initial of a common Chinese character, found by its GB2312 code read through GBK), else "#".
 */
public class PinyinUtil {
    /**
     * First GB2312 codes (high byte * 256 + low byte) of the level-1 characters for each initial
     * letter, in order; I, U and V begin no pinyin syllable.
     */
    private static final int[] SECTION_STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
            48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980,
            53689, 54481, 55290};
    private static final char[] SECTION_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    public static String toPinyin(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char first = name.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(first).toUpperCase(Locale.US);
        }
        byte[] bytes = String.valueOf(first).getBytes(Charset.forName("GBK"));
        if (bytes.length < 2) {
            return "#";
        }
        int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
        for (int i = 0; i < SECTION_LETTERS.length; i++) {
            if (code >= SECTION_STARTS[i] && code < SECTION_STARTS[i + 1]) {
                return String.valueOf(SECTION_LETTERS[i]);
            }
        }
        return "#";
    }
}
