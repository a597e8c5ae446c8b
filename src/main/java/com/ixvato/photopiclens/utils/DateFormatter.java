package com.ixvato.photopiclens.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /** The date in a SimpleDateFormat pattern, with ASCII digits (it names files). */
    public static String format(Date date, String pattern) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
