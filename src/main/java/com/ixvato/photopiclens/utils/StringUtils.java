package com.ixvato.photopiclens.utils;

public class StringUtils {

    /**
     * Checks if a String is null or contains only whitespace.
     *
     * @param str String to check
     * @return {@code true} if the String is null, or blank after trimming
     */
    public static boolean isNullOrBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
