package com.sollaza.sdk.platform;

import android.util.Log;

/**
 * Writes the SDK's messages to Android's log under one tag.
 */
public class LogUtil {
    public static final String TAG = "SollazaSdk";

    public static void log_E(String msg) {
        Log.e(TAG, msg);
    }
}
