package com.sollaza.sdk.platform;

import android.content.Context;

public class AppUtils {
    /**
     * This app's package name, compared with the bundle name of each game entry of the config.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
