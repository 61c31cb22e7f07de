/*
 * Drives MAdsManager end to end under Robolectric with the stub ad SDK. Each test clears the
 * singleton, may seed AD_CONTROLLER_DATA, then builds AppActivity, whose onCreate starts the ad
 * layer, and idles the main looper so the stubs' posted loads arrive. Checks read the banner
 * container, the flag getters, stored values and the last string logged by the JavaScript bridge.
 */
package com.sollaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollaza.sdk.platform.StoreUtils;
import com.xplaygame.guaishoulianxisheng.nearme.gamecenter.AppActivity;
import com.xplaygame.guaishoulianxisheng.nearme.gamecenter.R;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MAdsManagerTest {
    private static final String APP = "com.xplaygame.guaishoulianxisheng.nearme.gamecenter";
    private MAdsManager ads;
    private AppActivity act;

    /**
     * Nulls the static instance field by reflection so getInstance makes a new manager and no
     * flags or views carry over from an earlier test.
     */
    @Before
    public void freshInstance() throws Exception {
        Field instance = MAdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Stores a config whose entry for bundle has its switches on or off and the given times and frequencies; another bundle comes after an entry for this app. */
    private void storeConfig(String bundle, boolean on, String bannerTime, String intersFreq, String videoFreq, String intersTime, String startTime) {
        String game = "{\"bundleName\":\"%s\",\"showBanner\":%s,\"showInters\":%s,\"showInterVideo\":%s,\"showBanner_time\":\"%s\","
                + "\"showInters_time\":\"%s\",\"showInterVideo_time\":\"0\",\"showInters_frequency\":\"%s\",\"showInterVideo_frequency\":\"%s\",\"showStart_time\":\"%s\"}";
        String entries = String.format(game, bundle, on, on, on, bannerTime, intersTime, intersFreq, videoFreq, startTime);
        if (!bundle.equals(APP)) {
            // For another bundle, an entry for this app with switches on, times 0 and frequencies
            // 1 comes first, so tests can show the other entry is unused.
            entries = String.format(game, APP, true, true, true, "0", "0", "1", "1", "0") + "," + entries;
        }
        storeRaw("{\"setting\":{\"showBanner\":true,\"showInters\":true,\"showInterVideo\":true},\"game\":[" + entries + "]}");
    }

    private void storeRaw(String json) {
        // commit writes at once, so the config is stored before start creates the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences(StoreUtils.FILE_NAME, 0).edit().putString("AD_CONTROLLER_DATA", json).commit();
    }

    private void start() {
        // setup runs the activity through create, start and resume, so onCreate has called
        // initMadsSdk.
        act = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The stubs post each load result to the main looper; idling delivers them so ads are
        // ready before the checks.
        idle();
        ads = MAdsManager.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastJs() {
        // Moves the main looper 500 ms ahead so posted and delayed calls to the game run before
        // the log is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /** The game calls from its own thread; a second call can come before the first UI task runs. */
    private static void twiceFromGameThread(Runnable call) throws InterruptedException {
        // Both calls run back to back off the main thread, so any UI work the first posts has not
        // run when the second begins.
        Thread game = new Thread(() -> {
            call.run();
            call.run();
        });
        game.start();
        game.join();
    }

    private ViewGroup banner() {
        return act.findViewById(R.id.app_layout_banner);
    }

    @Test
    public void startInitsAndLoadsAds() {
        start();
        // With no stored config the defaults hold: one banner ad, a ready rewarded video and a
        // first-launch counter of 1.
        assertEquals(1, banner().getChildCount());
        assertTrue(ads.getVideoFlag());
        assertEquals(1, StoreUtils.getInt(act, "SP_IS_FIRST_GET_INTERS_FLAGA", 0));
    }

    @Test
    public void configSwitchesOffThisAppsAdsButRewardedVideoStillLoads() {
        storeConfig(APP, false, "45", "1", "1", "0", "0");
        start();
        // With this app's switches off the banner layout is never in the activity, so findViewById
        // gives null; rewarded video ignores the switches.
        assertNull(banner());
        assertFalse(ads.getIntersFlag());
        assertFalse(ads.getVideoInsertFlag());
        assertTrue(ads.getVideoFlag());
    }

    @Test
    public void otherBundleEntryIsNotCopiedAndBannerTimeZeroBecomesTwenty() {
        // The other bundle's entry has banner off and time 99; this app's entry, listed first, has
        // time 0, which the manager turns into 20.
        storeConfig("com.other.game", false, "99", "1", "1", "0", "0");
        start();
        assertTrue(ads.gameBean.isShowBanner());
        assertEquals("20", ads.gameBean.getShowBanner_time());
    }

    @Test
    public void unparsableConfigKeepsDefaultsAndInitRuns() {
        storeRaw("{not json");
        start();
        assertEquals(1, banner().getChildCount());
    }

    @Test
    public void bannerShowsHidesAndDislikeEmptiesIt() {
        start();
        ads.hideBanner();
        assertEquals(View.GONE, banner().getVisibility());
        ads.showBanner();
        assertEquals(View.VISIBLE, banner().getVisibility());
        // Picking a dislike reason removes the ad view from the banner container.
        ads.bannerDislikeInteractionCallback.onSelected(0, "不感兴趣");
        assertEquals(0, banner().getChildCount());
    }

    @Test
    public void interstitialShowsAndStoresShowTime() throws Exception {
        storeConfig(APP, true, "20", "1", "1", "0", "0");
        start();
        assertTrue(ads.getIntersFlag());
        // A last-show time of 0 lies far past any cool-down, so the interstitial may show.
        StoreUtils.putLong(act, "SP_INTERS_OR_INTERVIDEO_LOCAL_TIME", 0);
        twiceFromGameThread(ads::showInters);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(StoreUtils.getLong(act, "SP_INTERS_OR_INTERVIDEO_LOCAL_TIME", 0) > 0);
    }

    @Test
    public void fullScreenVideoTellsTheGameOnClose() throws Exception {
        storeConfig(APP, true, "20", "1", "1", "0", "0");
        start();
        assertTrue(ads.getVideoInsertFlag());
        boolean[] shown = new boolean[1];
        // |= keeps true if either call reported a show; the stub plays through and closes at once,
        // which sends the callback.
        twiceFromGameThread(() -> shown[0] |= ads.showVideoInsert());
        assertTrue(shown[0]);
        assertEquals("window.VideoIntersCallBack();", lastJs());
    }

    @Test
    public void rewardedVideoRewardsAndNextOneLoads() throws Exception {
        start();
        assertTrue(ads.getVideoFlag());
        twiceFromGameThread(ads::showVideo);
        // The stub verifies the reward, so the game gets 1; idling then lets the next rewarded
        // video load.
        assertEquals("window.VideoCallback(\"1\");", lastJs());
        idle();
        assertTrue(ads.getVideoFlag());
    }

    @Test
    public void skippedRewardedVideoTellsTheGameZero() {
        start();
        ads.rewardVideoRewardAdInteractionListener.onSkippedVideo();
        ads.rewardVideoRewardAdInteractionListener.onAdClose();
        assertEquals("window.VideoCallback(\"0\");", lastJs());
    }

    @Test
    public void nativeAdIsShownOnceAfterSecondLoad() {
        start();
        ViewGroup content = act.findViewById(android.R.id.content);
        ads.initNativeAd();
        idle();
        ads.loadNativeAd();
        idle();
        // After init and a second load the content view holds two children and the title is the
        // stub's AD plus the code id.
        assertEquals(2, content.getChildCount());
        assertEquals("AD YOUR_NATIVE_CODE_ID", ((TextView) act.findViewById(R.id.tv_native_ad_title)).getText().toString());
    }

    @Test
    public void exitDialogAsksAndCancelCloses() {
        start();
        ads.exitGame();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你确定要退出吗", ((TextView) dialog.findViewById(R.id.tv_no)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void runOnMainThreadRunsOnMainLooper() throws Exception {
        start();
        Looper[] ranOn = new Looper[1];
        Thread thread = new Thread(() -> ads.runOnMainThread(() -> ranOn[0] = Looper.myLooper()));
        thread.start();
        thread.join();
        idle();
        assertEquals(Looper.getMainLooper(), ranOn[0]);
    }

    @Test
    public void interstitialAndVideoTakeTurnsByFrequency() {
        storeConfig(APP, true, "20", "1", "1", "0", "0");
        start();
        assertTrue(ads.getIntersFlag());
        // Both frequencies 1 and times 0: showing an interstitial makes the next turn the video's,
        // and showing the video hands it back.
        ads.showInters();
        idle();
        assertFalse(ads.getIntersFlag());
        assertTrue(ads.getVideoInsertFlag());
        ads.showVideoInsert();
        idle();
        assertTrue(ads.getIntersFlag());
    }

    @Test
    public void withoutVideoRotationInterstitialFrequencyRefusesThatManyCalls() {
        // Interstitial frequency 2, video frequency 0: calls one and two are refused, call three
        // is allowed.
        storeConfig(APP, true, "20", "2", "0", "0", "0");
        start();
        assertFalse(ads.getIntersFlag());
        assertFalse(ads.getIntersFlag());
        assertTrue(ads.getIntersFlag());
    }

    @Test
    public void withoutInterstitialRotationVideoFrequencyRefusesThatManyCalls() {
        storeConfig(APP, true, "20", "0", "2", "0", "0");
        start();
        assertFalse(ads.getVideoInsertFlag());
        assertFalse(ads.getVideoInsertFlag());
        assertTrue(ads.getVideoInsertFlag());
    }

    @Test
    public void firstLaunchWindowThenRegularCoolDown() {
        // Start time 60, interstitial time 120: just after launch the flag is false; a last show
        // 61 s ago passes the 60 s window and the counter goes to 2, after which 61 s falls short
        // of 120 s.
        storeConfig(APP, true, "20", "1", "1", "120", "60");
        start();
        assertFalse(ads.getIntersFlag());
        StoreUtils.putLong(act, "SP_INTERS_OR_INTERVIDEO_LOCAL_TIME", System.currentTimeMillis() - 61 * 1000);
        assertTrue(ads.getIntersFlag());
        assertEquals(2, StoreUtils.getInt(act, "SP_IS_FIRST_GET_INTERS_FLAGA", 0));
        assertFalse(ads.getIntersFlag());
    }

    @Test
    public void flagBeforeAdIsReadyLoadsItAndSaysFalse() {
        storeConfig(APP, true, "20", "1", "1", "0", "0");
        start();
        // A load error leaves no ad: the flag says false but starts a new load, which the stub
        // delivers once the looper idles.
        ads.intersNativeExpressAdListener.onError(-1, "timeout");
        assertFalse(ads.getIntersFlag());
        idle();
        assertTrue(ads.getIntersFlag());
    }
}
