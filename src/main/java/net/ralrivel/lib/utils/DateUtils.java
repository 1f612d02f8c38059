/*
 * Converts between Date and text using a SimpleDateFormat pattern given by the caller, in the
 * default locale. A new formatter is built on every call, so none is shared between threads; this
 * matters because SimpleDateFormat is not thread-safe.
 */
package net.ralrivel.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String YMDHMS_24HOUR_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Null for a null date.
     */
    public static String formatDate(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Null for a null or unparseable text.
     */
    public static Date String2Date(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
