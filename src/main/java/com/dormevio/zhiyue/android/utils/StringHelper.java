/*
 * Forwards to StringUtils.isNotBlank, so whitespace-only strings count as blank.
 */
package com.dormevio.zhiyue.android.utils;

public class StringHelper {
    public static boolean isNotBlank(String s) {
        return StringUtils.isNotBlank(s);
    }
}
