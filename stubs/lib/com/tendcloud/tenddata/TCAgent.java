/*
 * Stand-in for the page analytics SDK (a hosted service that can't be had here): it keeps the
 * pages that are open and how long each has been shown, and sends nothing.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TCAgent {

    private static final Map<String, Long> openPages = new HashMap<>();

    public static void onPageStart(Context context, String pageName) {
        openPages.put(pageName, System.currentTimeMillis());
    }

    public static void onPageEnd(Context context, String pageName) {
        Long start = openPages.remove(pageName);
        if (start != null) {
            Log.i("TCAgent", pageName + " shown " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
