/*
 * Null-safe emptiness test: true for null or zero-length character sequences.
 */
package com.sellario.AGUI.utils;

public class StringHelper {

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

}
