/*
 * Small device helpers that hide the soft keyboard for a given field and read the screen's display
 * metrics and pixel width.
 */
package com.obveza.driver.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class DeviceUtil {

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static DisplayMetrics getDisplayMetrics() {
        // Resources.getSystem() gives system-wide metrics, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getDeviceWidth() {
        return getDisplayMetrics().widthPixels;
    }
}
