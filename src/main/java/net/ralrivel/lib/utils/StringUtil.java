/*
 * Emptiness checks that accept null; text made only of spaces counts as not empty.
 */
package net.ralrivel.lib.utils;

public class StringUtil {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
