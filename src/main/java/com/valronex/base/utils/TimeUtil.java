/*
 * Formats dates as zero-padded year-month-day strings, creating a new SimpleDateFormat on each
 * call.
 */
package com.valronex.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    // The date as yyyy-MM-dd.
    public static String getDateByStrTo(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
