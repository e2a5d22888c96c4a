/*
 * Formats dates for the summary screens: two-digit padding, and dates counted from the first of
 * the current month.
 */
package com.lorroren.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dates as the summary screens write them.
 */
public class DateTimeUtil {

    /**
     * Two digits: 5 gives "05".
     */
    public static String Tow_Zero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * The date n days after the first of this month as MM/dd/yyyy, so
     * getDateFromMonthStart(day - 1) is today.
     */
    public static String getDateFromMonthStart(int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar rolls over, so n = -1 gives the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("MM/dd/yyyy").format(calendar.getTime());
    }
}
