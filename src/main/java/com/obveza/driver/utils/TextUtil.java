package com.obveza.driver.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isMobileNo(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    /** The text with the part from start to its end in the given colour. */
    public static CharSequence getDiffColorString(String text, int start, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
