/*
 * String checks that accept null. Blank means null or nothing left after trim: "  " is blank and "
 * a " is not.
 */
package com.dormevio.zhiyue.android.utils;

public class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /** Null-safe: two nulls are equal. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
