/*
 * Date helpers built on SimpleDateFormat in the device's default locale. They parse text to a
 * Date, label a date relative to now, and stamp the current time.
 */
package com.obveza.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * Each call builds its own formatter, so concurrent callers share no formatter state.
     */
    public static Date stringToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            // A parse failure or a null text or pattern returns the current moment instead of
            // throwing.
            return new Date();
        }
    }

    /** "今天" or "昨天" for a date of today or yesterday, else the date in the pattern. */
    public static String compareWithNowTime(Date date, String pattern) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        long oneDay = 24L * 60 * 60 * 1000;
        if (day.format(date).equals(day.format(new Date()))) {
            return "今天";
        } else if (day.format(date).equals(day.format(new Date(System.currentTimeMillis() - oneDay)))) {
            return "昨天";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getCurrentTime() {
        // The result is fourteen digits, year to second, with no separators.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}
