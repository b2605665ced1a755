/*
 * Returns the ANDROID_ID value from the device's secure settings provider.
 */
package com.obveza.driver.utils.app;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
