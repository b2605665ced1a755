/*
 * Forwards info-level messages unchanged to Android's Log.
 */
package com.obveza.driver.utils.log;

import android.util.Log;

public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
