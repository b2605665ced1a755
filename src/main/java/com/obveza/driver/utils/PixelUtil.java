/*
 * Converts dp to pixels by screen density, rounding to nearest by adding 0.5 before truncation;
 * for example, 10dp at density 2.75 gives 28.
 */
package com.obveza.driver.utils;

import android.content.Context;

public class PixelUtil {

    public static int dip2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp, Context context) {
        return dip2px(dp, context);
    }
}
