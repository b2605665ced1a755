package com.obveza.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's shared preferences. getInstance() works on the preferences that getSP last opened;
 * an object is kept as JSON, and a missing one reads as a new empty object.
 */
public class SPUtil {

    private static final String NAME = "driver";
    private static SPUtil instance;
    private final SharedPreferences sp;

    private SPUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SharedPreferences getSP(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.sp != sp) {
            instance = new SPUtil(sp);
        }
        return sp;
    }

    public static SPUtil getInstance() {
        return instance;
    }

    public String getStringForKey(String key) {
        return sp.getString(key, "");
    }

    public void putStringForKey(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getIntForKey(String key) {
        return sp.getInt(key, 0);
    }

    public void putIntForKey(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public <T> T getObjectForKey(String key, Class<T> type) {
        return new Gson().fromJson(sp.getString(key, "{}"), type);
    }

    public void putObjectForKey(String key, Object value) {
        sp.edit().putString(key, new Gson().toJson(value)).apply();
    }
}
