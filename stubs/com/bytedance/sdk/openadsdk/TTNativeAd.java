package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad network SDK's native ad (the ad service is not rebuilt here): its images
 * are local resources, so no network address is reached.
 */
public class TTNativeAd {
    private final AdSlot slot;

    TTNativeAd(AdSlot slot) {
        this.slot = slot;
    }

    public String getTitle() {
        return "AD " + slot.codeId;
    }

    public String getDescription() {
        return "Plain local ad, " + slot.imageWidth + "x" + slot.imageHeight;
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(slot.imageWidth, slot.imageHeight, "android.resource://android/" + android.R.drawable.ic_menu_gallery));
    }

    public TTImage getIcon() {
        return new TTImage(48, 48, "android.resource://android/" + android.R.drawable.sym_def_app_icon);
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }

    /**
     * The stub ignores container, imageViews and dislikeView and calls onAdShow during
     * registration, whereas the real SDK reports a show once the ad is on screen.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews, List<View> creativeViews, View dislikeView, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        listener.onAdShow(this);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
