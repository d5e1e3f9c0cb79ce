package com.example.jasonutil.util;

public class StringUtils {

    /** True for null and "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
