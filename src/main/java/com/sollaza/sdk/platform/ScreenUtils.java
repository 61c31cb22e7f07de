package com.sollaza.sdk.platform;

import android.content.Context;

public class ScreenUtils {
    /**
     * The screen's width in pixels, from the display metrics.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
