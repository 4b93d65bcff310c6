/*
 * Tells whether text is null or has no characters.
 */
package com.syrelia.sdk.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
