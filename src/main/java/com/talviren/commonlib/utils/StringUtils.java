package com.talviren.commonlib.utils;

public class StringUtils {

    /**
     * Whether the string has content: not null and not empty.
     */
    public static boolean check(String text) {
        return text != null && text.length() > 0;
    }
}
