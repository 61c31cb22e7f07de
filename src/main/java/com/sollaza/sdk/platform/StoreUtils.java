/*
 * Reads and writes typed values in one private SharedPreferences file, fetched again from the
 * context on every call.
 */
package com.sollaza.sdk.platform;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store: one SharedPreferences file, so values outlive a restart.
 */
public class StoreUtils {
    /**
     * Tests open this name directly to seed the stored config.
     */
    public static final String FILE_NAME = "sollaza_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives null rather than a default.
        return sp(context).getString(key, null);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background.
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
