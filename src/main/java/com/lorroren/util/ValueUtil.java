/*
 * Tests values for null, and strings for null or no characters.
 */
package com.lorroren.util;

/**
 * Empty checks of values.
 */
public class ValueUtil {

    /**
     * Only null counts: "" is not empty here, unlike in isStrEmpty.
     */
    public static boolean isEmpty(Object value) {
        return value == null;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /**
     * True for null and for "".
     */
    public static boolean isStrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
