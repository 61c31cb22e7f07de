package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad network SDK's entry point (the ad service is not rebuilt here). It serves
 * plain local ads and reaches no network address.
 */
public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
