/*
 * Turns text into a long, falling back to zero instead of throwing.
 */
package com.tuya.smart.utils;

public class NumberUtils {

    /**
     * Zero where the text is not a whole number.
     */
    public static long toLong(String str) {
        try {
            // Null and out-of-range text also raise NumberFormatException, so they give 0 as well.
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
