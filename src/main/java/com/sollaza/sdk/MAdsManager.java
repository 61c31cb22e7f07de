/*
 * Runs banner, interstitial, interstitial full-screen video, rewarded video and native ads for a
 * Cocos2d-x activity through the ad SDK, and reports video results back to the game's JavaScript.
 * initMadsSdk must run first: it copies switches and pacing settings from stored JSON into
 * settingBean and gameBean, stamps the first-run time, then creates the TTAdNative and starts each
 * enabled ad type. The game polls getIntersFlag, getVideoInsertFlag or getVideoFlag and then calls
 * the matching show method; the SDK listeners fill in the loaded ad and the ready and not-showing
 * flags that those checks read. Interstitials and interstitial videos share one stored last-show
 * time and a pair of alternation counters, so showing one type can reopen the other.
 */
package com.sollaza.sdk;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollaza.config.TTAdManagerHolder;
import com.sollaza.sdk.bean.AdControllerBean;
import com.sollaza.sdk.platform.AppUtils;
import com.sollaza.sdk.platform.LogUtil;
import com.sollaza.sdk.platform.ScreenUtils;
import com.sollaza.sdk.platform.StoreUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.xplaygame.guaishoulianxisheng.nearme.gamecenter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Holds all ad state in one instance, and each listener field below is a single object reused for
 * every load of its ad type, so callbacks always write to the same fields.
 */
public class MAdsManager {
    /**
     * Epoch milliseconds of the last interstitial or interstitial-video show, reread from storage
     * at the start of each pacing check rather than trusted from memory.
     */
    long lastShowTime;
    private static MAdsManager instance;

    private MAdsManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MAdsManager getInstance() {
        if (instance == null) {
            instance = new MAdsManager();
        }
        return instance;
    }

    /**
     * Set by initMadsSdk; every load, show, storage and JavaScript call goes through it, so other
     * public methods are only usable after init.
     */
    private Cocos2dxActivity mainAct;

    /**
     * The four local switches below copy this value at construction; initDelay ANDs them with the
     * remote switches, except rewarded video, which checks only its local switch.
     */
    private boolean defaultsOpen = true;
    private boolean isBannerOpen = defaultsOpen; // default
    private boolean isIntersOpen = defaultsOpen; // default
    private boolean isVideosOpen = defaultsOpen; // default
    private boolean isFullScreenVideosOpen = defaultsOpen;// default

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private TTAdNative mTTAdNative;

    /**
     * Reads configuration, records the first-run reference time, then creates the ad client and
     * starts the enabled ad types in initDelay; calling it again would add a second banner layout
     * and timer.
     */
    public void initMadsSdk(Cocos2dxActivity act) {
        LogUtil.log_E("=============== init ads");
        this.mainAct = act;
        try {
            // When the stored text is absent or fails to parse, the catch below leaves settingBean
            // and gameBean at their default values.
            AdControllerBean adControllerData = new Gson().fromJson(StoreUtils.getString(mainAct, "AD_CONTROLLER_DATA"), AdControllerBean.class);
            if (null != adControllerData) {
                if (null != adControllerData.getSetting()) {
                    settingBean.setShowBanner(adControllerData.getSetting().getShowBanner());
                    settingBean.setShowInters(adControllerData.getSetting().getShowInters());
                    settingBean.setShowInterVideo(adControllerData.getSetting().getShowInterVideo());
                }
                // Only entries whose bundle name equals this app's package name are copied; if
                // several match, the last one wins, and a null game list throws into the catch
                // after the settings are already copied.
                for (AdControllerBean.GameBean game : adControllerData.getGame()) {
                    if (game.getBundleName().equals(AppUtils.getPackageName(mainAct))) {
                        gameBean.setShowBanner(game.getShowBanner());
                        gameBean.setShowInters(game.getShowInters());
                        gameBean.setShowInterVideo(game.getShowInterVideo());
                        gameBean.setGid(game.getGid());
                        gameBean.setBundleName(game.getBundleName());
                        gameBean.setName(game.getName());
                        // A banner interval of "0" is stored as "20", so TimerTaskSave never gets
                        // a zero period; for example "0" gives a 20-second refresh while "45" is
                        // kept.
                        gameBean.setShowBanner_time(game.getShowBanner_time().equals("0")?"20":game.getShowBanner_time());
                        gameBean.setShowInters_time(game.getShowInters_time());
                        gameBean.setShowInterVideo_time(game.getShowInterVideo_time());
                        gameBean.setShowInters_frequency(game.getShowInters_frequency());
                        gameBean.setShowInterVideo_frequency(game.getShowInterVideo_frequency());
                        gameBean.setShowStart_time(game.getShowStart_time());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored flag reads 0 only on the very first run: the current time becomes the
        // reference that showStart_time is measured from, and the flag becomes 1; the first
        // passing pacing check later raises it to 2, switching to the per-type intervals.
        if (StoreUtils.getInt(mainAct, "SP_IS_FIRST_GET_INTERS_FLAGA", 0) == 0) {
            StoreUtils.putLong(mainAct, "SP_INTERS_OR_INTERVIDEO_LOCAL_TIME", System.currentTimeMillis());
            StoreUtils.putInt(mainAct, "SP_IS_FIRST_GET_INTERS_FLAGA", 1);
            LogUtil.log_E("MAdManager===============getIntersFlag===1");
        }

        // Runs immediately on the caller's thread; nothing is actually deferred despite the name.
        initDelay();
    }

    /**
     * An ad type starts only when its local switch, its settings switch and its game switch are
     * all true, except rewarded video, which needs only isVideosOpen. The client must be created
     * first because every load method returns early while mTTAdNative is null.
     */
    private void initDelay() {
        //step1:创建AdNative
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mainAct);
        LogUtil.log_E("=============== init ads delay");
        if (isBannerOpen && settingBean.isShowBanner() && gameBean.isShowBanner()) {
            initBanner();// 横幅
        }
        if (isIntersOpen && settingBean.isShowInters() && gameBean.isShowInters()) {
            initInters();// 插屏
        }
        if (isVideosOpen) {
            initVideo();// 激励视频
        }
        if (isFullScreenVideosOpen && settingBean.isShowIntersVideo() && gameBean.isShowIntersVideo()) {
            initIntersVideo();// 插屏视频
        }

    }


    /**
     * ***************************
     * Banner
     * ***************************
     */
    private FrameLayout bannerView = null;
    /**
     * Requests up to three banner ads sized to the screen width by 60 dp; built once in initBanner
     * and reused by every timed reload.
     */
    private AdSlot banner = null;

    /**
     * If the container id is not found, it returns before building the slot, so neither the first
     * load nor the refresh timer starts.
     */
    private void initBanner() {

        // The inflated banner layout is laid over the whole activity content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This local is the whole inflated layout; the field assigned below is only the inner
        // container that rendered ads are added to.
        View bannerView = LayoutInflater.from(mainAct).inflate(R.layout.activity_banner, null);
        mainAct.addContentView(bannerView, layoutParams);
        this.bannerView = bannerView.findViewById(R.id.app_layout_banner);
        if (this.bannerView == null) {
            LogUtil.log_E("Banner =============== bannerView is null");
            return;
        }
        // Empties the container so that only ads rendered later appear in it.
        this.bannerView.removeAllViews();

        banner = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(mainAct), 60)
                .build();
        // The first load is requested now; the timer's first refresh comes 20 seconds later.
        loadBanner();
        TimerTaskSave();
    }

    /**
     * Counts load errors since the last successful load, which sets it back to 1; it is only
     * logged.
     */
    private int limit_cnt = 0;
    /**
     * Set when the user cancels the banner dislike dialog; while true, timer ticks count down
     * instead of reloading.
     */
    private boolean isCloseBanner = false;
    /**
     * Ticks skipped since isCloseBanner was set; after the third skipped tick both it and the flag
     * are cleared.
     */
    private int isCloseBannerCnt = 0;

    /**
     * Posts the request to the UI thread because it is called both from init and from the Timer's
     * background thread; the result arrives at bannerNativeExpressAdListener.
     */
    private void loadBanner() {
        if (mTTAdNative == null) {
            return;
        }

        mainAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //step5:请求广告

                mTTAdNative.loadBannerExpressAd(banner, bannerNativeExpressAdListener);
            }
        });

    }

    /**
     * Starts a fixed-rate Timer whose first run is after 20 000 ms and whose period is
     * showBanner_time seconds with "0" read as 20, so "30" gives 30 000 ms; a non-integer value
     * makes parseInt throw before scheduling. After a dislike cancel, ticks one to three only
     * count (the third clears the flag), and the fourth tick reloads, about 60 seconds with a
     * 20-second period.
     */
    public void TimerTaskSave() {
        new Timer().scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {//执行的内容
                LogUtil.log_E("TimerTaskSave ================= limit_cnt : " + limit_cnt);
                if (isCloseBanner) {
                    isCloseBannerCnt++;
                    if (isCloseBannerCnt > 2) {
                        isCloseBannerCnt = 0;
                        isCloseBanner = false;
                    }
                } else {
                    loadBanner();
                }
            }
        }, 20 * 1000, Integer.parseInt(gameBean.getShowBanner_time().equals("0")?"20":gameBean.getShowBanner_time()) * 1000);  //首次延迟20秒，之后按配置的间隔刷新
    }

    /**
     * Only the first of the returned ads is used; the previous banner is destroyed before it is
     * replaced, and the new one is added to the screen only once render succeeds.
     */
    TTAdNative.NativeExpressAdListener bannerNativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            limit_cnt++;
            LogUtil.log_E("loadBanner======onError====" + code + ", " + message);
            // A failed refresh empties the container, so no stale banner stays up after an error.
            bannerView.removeAllViews();
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.size() == 0) {
                return;
            }
            // Any success resets the error count to 1, not 0.
            limit_cnt = 1;
            if (mTTAdBanner != null) {
                mTTAdBanner.destroy();
            }
            mTTAdBanner = ads.get(0);
            // Lets the SDK rotate the banner's creatives every 5 seconds between the timer's
            // reloads.
            mTTAdBanner.setSlideIntervalTime(5 * 1000);
            bindBannerAdListener(mTTAdBanner);
            // startTime is shared with the interstitial path, so a render-time log can measure
            // from the other ad type's load if both overlap.
            startTime = System.currentTimeMillis();
            // Rendering is asynchronous; the view reaches the screen only in onRenderSuccess
            // below.
            mTTAdBanner.render();

        }
    };
    /**
     * The banner ad currently owned here; it is destroyed when the next load arrives.
     */
    private TTNativeExpressAd mTTAdBanner;
    private long startTime = 0;

    TTNativeExpressAd.ExpressAdInteractionListener bannerExpressAdInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            LogUtil.log_E("广告被点击");
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtil.log_E("广告展示");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            LogUtil.log_E("ExpressView=====render fail:" + (System.currentTimeMillis() - startTime));
            LogUtil.log_E("onRenderFail=====" + msg + " code:" + code);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            //返回view的宽高 单位 dp
            if (view == null) {
                return;
            }
            // A null view returns above, which leaves the previously shown banner in place.
            LogUtil.log_E("渲染成功");
            Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
            // Swaps the old banner for the freshly rendered view so the container never holds two.
            bannerView.removeAllViews();
            bannerView.addView(view);

        }
    };


    /**
     * Listeners are attached before render() is called in the load callback, so render results
     * always reach bannerExpressAdInteractionListener.
     */
    private void bindBannerAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(bannerExpressAdInteractionListener);
        bindBannerDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            return;
        }

    }

    /**
     * Only makes the container visible when both remote switches allow banners; it loads nothing,
     * and the timer keeps refreshing even while hidden.
     */
    public void showBanner() {
        if (bannerView != null) {
            if (settingBean.isShowBanner() && gameBean.isShowBanner()){
                bannerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides regardless of the switches; refreshes keep running underneath.
     */
    public void hideBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Choosing a reason empties the container, but the timer keeps loading, so a new banner can
     * appear on the next tick; cancelling instead pauses reloads for three ticks.
     */
    TTAdDislike.DislikeInteractionCallback bannerDislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onSelected(int position, String value) {
            LogUtil.log_E("点击 " + value);
            //用户选择不喜欢原因后，移除广告展示
            bannerView.removeAllViews();
        }

        @Override
        public void onCancel() {
            isCloseBanner = true;
            LogUtil.log_E("点击取消 ");
        }

        @Override
        public void onRefuse() {

        }
    };

    private boolean mHasShowDownloadActive = false;

    /**
     * Registers the shared dislike callback with the activity as the dialog host.
     */
    private void bindBannerDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(mainAct, bannerDislikeInteractionCallback);
    }


    /**
     * ***************************
     * Interstitial
     * ***************************
     */
    private AdSlot interstitial = null;
    /**
     * True only between a successful render and the next show, load error or render failure; both
     * getIntersFlag and showInters require it.
     */
    private boolean isIntersRenderSuccess = false;

    /**
     * Requests a single 300 by 300 dp interstitial and starts its first load right away.
     */
    private void initInters() {

        interstitial = new AdSlot.Builder()
                .setCodeId("YOUR_INTERS_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .build();
        loadInters();
    }

    /**
     * Called at init, from getIntersFlag when nothing is ready, and after every showInters call;
     * the request always runs on the UI thread.
     */
    private void loadInters() {
        if (mTTAdNative == null) {
            return;
        }

        mainAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTTAdNative.loadInteractionExpressAd(interstitial, intersNativeExpressAdListener);
            }
        });
    }

    private TTNativeExpressAd mTTAdInterstitial;
    /**
     * Skip counter used by getIntersFlag when interstitial-video frequency is "0"; intersVideoFlag
     * plays the same role for videos.
     */
    private int intersFlag = 1;
    private int intersVideoFlag = 1;

    /**
     * A new ad destroys the previous one, is bound to the listeners, and is rendered; it counts as
     * ready only after onRenderSuccess.
     */
    TTAdNative.NativeExpressAdListener intersNativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            isIntersRenderSuccess = false;
            LogUtil.log_E("loadInters======onError====" + code + ", " + message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            LogUtil.log_E("loadInters======onNativeExpressAdLoad====" + ads.size());
            if (ads == null || ads.size() == 0) {
                LogUtil.log_E("loadInters======onNativeExpressAdLoad====ads====return");
                return;
            }
            if (mTTAdInterstitial != null) {
                mTTAdInterstitial.destroy();
            }
            mTTAdInterstitial = ads.get(0);
            bindInterstitialAdListener(mTTAdInterstitial);
            startTime = System.currentTimeMillis();
            mTTAdInterstitial.render();
        }
    };

    TTNativeExpressAd.AdInteractionListener intersAdInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdDismiss() {
            LogUtil.log_E("广告关闭");
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtil.log_E("广告被点击");
        }

        @Override
        public void onAdShow(View view, int type) {
            // Stamps the shared last-show time that both interstitial and interstitial-video
            // pacing measure from.
            StoreUtils.putLong(mainAct, "SP_INTERS_OR_INTERVIDEO_LOCAL_TIME", System.currentTimeMillis());
            LogUtil.log_E("广告展示");
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            // A render failure leaves mTTAdInterstitial set but not ready, so getIntersFlag
            // requests a new load.
            isIntersRenderSuccess = false;
            Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            LogUtil.log_E(message + " code:" + code);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            //返回view的宽高 单位 dp
            isIntersRenderSuccess = true;
            Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
            LogUtil.log_E("Interstitial=====渲染成功");
        }
    };

    /**
     * Every dislike choice is ignored for interstitials.
     */
    TTAdDislike.DislikeInteractionCallback intersDislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onSelected(int position, String value) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onRefuse() {

        }
    };

    /**
     * Binds the interaction and dislike listeners before render() so every render result is
     * delivered.
     */
    private void bindInterstitialAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(intersAdInteractionListener);
        bindIntersDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
    }

    private void bindIntersDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(mainAct, intersDislikeInteractionCallback);
    }

    /**
     * Passes in three stages: frequency, then elapsed time, then readiness. If video frequency is
     * set, interstitials alternate with videos: with inters "2" and video "1", two interstitials
     * pass, then showInters_frequency_local reaches 3 and blocks until a video show resets it to
     * 1. If video frequency is "0", an inters frequency N skips N calls, so with N = 2, calls one
     * and two return false and the third proceeds.
     */
    public boolean getIntersFlag() {
        if (settingBean.isShowInters() && gameBean.isShowInters()){

            // 按配置的频率与插屏视频交替展示
            if (!gameBean.getShowInterVideo_frequency().equals("0")) {
                if (gameBean.getShowInters_frequency().equals("0") || showInters_frequency_local > Integer.parseInt(gameBean.getShowInters_frequency())) {
                    return false;
                }
            } else {
                if (!gameBean.getShowInters_frequency().equals("0")) {
                    if (intersFlag <= Integer.parseInt(gameBean.getShowInters_frequency())) {
                        intersFlag++;
                        return false;
                    }
                }
            }
            // The skip cycle restarts here, even if the time check below then fails.
            intersFlag = 1;
            lastShowTime = StoreUtils.getLong(mainAct, "SP_INTERS_OR_INTERVIDEO_LOCAL_TIME", 0);
            // 初始化第一次广告。开始计时。
            long second = (System.currentTimeMillis() - lastShowTime) / 1000;
            // A stored flag of 2 means a pacing check has passed before, so the regular interval
            // applies; otherwise the start delay applies, for example a showStart_time of "60"
            // blocks until a minute after first run.
            if (StoreUtils.getInt(mainAct, "SP_IS_FIRST_GET_INTERS_FLAGA", 1) > 1) {
                if (second < Long.parseLong(gameBean.getShowInters_time())) {
                    return false;
                }
            } else {
                if (second < Long.parseLong(gameBean.getShowStart_time())) {
                    return false;
                }
            }
            // Set to 2 once timing passes, whether or not an ad is ready, so the start delay is
            // only used up to this point.
            StoreUtils.putInt(mainAct, "SP_IS_FIRST_GET_INTERS_FLAGA", 2);
            // When nothing is ready, the video alternation counter is reset so a video can be
            // offered in place of the missing interstitial, and a new load is requested; the call
            // then returns false.
            if (mTTAdInterstitial == null || !isIntersRenderSuccess) {
                showInterVideo_frequency_local = 1;
                loadInters();
            } else {
                return true;
            }
        }
        return false;

    }

    /**
     * Queues the show on the UI thread and updates the alternation counters at once on the calling
     * thread; the load request is queued after the show task, so the show clears the field before
     * any new ad is loaded.
     */
    public void showInters() {
        LogUtil.log_E("=============== showInters");
        if (mTTAdInterstitial != null && isIntersRenderSuccess) {
            mainAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log_E("MAdsManager=============== showInters===runOnUiThread");
                    if (mTTAdInterstitial == null) {
                        return;
                    }
                    mTTAdInterstitial.showInteractionExpressAd(mainAct);
                    mTTAdInterstitial = null;
                    isIntersRenderSuccess = false;
                }
            });
            // With frequency "2", the first show only moves the counter from 1 to 2; the second
            // sees 2 <= 2, resets the video counter to 1, and moves this counter to 3, which
            // blocks further interstitials until a video shows.
            if (Integer.parseInt(gameBean.getShowInters_frequency()) <= showInters_frequency_local) {
                showInterVideo_frequency_local = 1;
            }
            showInters_frequency_local++;
        }


        // Runs even when nothing was shown, so a missing or unrendered ad triggers a new request.
        loadInters();

    }

    /**
     * ***************************
     * InterstitialVideo
     * ***************************
     */
    private AdSlot intersVideo = null;
    /**
     * Initialized true and not reassigned here, so the sized template slot below is the one built.
     */
    private boolean mIsInterVideoExpress = true;

    private void initIntersVideo() {

        if (mIsInterVideoExpress) {
            //个性化模板广告需要设置期望个性化模板广告的大小,单位dp,全屏视频场景，只要设置的值大于0即可
            intersVideo = new AdSlot.Builder()
                    .setCodeId("YOUR_INTERS_VIDEO_CODE_ID")
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();
        } else {
            intersVideo = new AdSlot.Builder()
                    .setCodeId("YOUR_INTERS_VIDEO_CODE_ID")
                    .setSupportDeepLink(true)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();
        }
        loadIntersVideo();
    }


    /**
     * Unlike the other loaders this does not post to the UI thread; the request is made on
     * whatever thread calls it.
     */
    private void loadIntersVideo() {
        if (mTTAdNative == null) {
            return;
        }

        mTTAdNative.loadFullScreenVideoAd(intersVideo, fullScreenVideoAdListener);

    }

    /**
     * This mirrors getIntersFlag for the full-screen video. The difference is that when the ad is
     * not cached, it reloads only while intersVideoNotShowing is true, which is the case whenever
     * no video is between onAdShow and close or complete.
     */
    public boolean getVideoInsertFlag() {
        LogUtil.log_E("MAdsManager=============== getVideoInsertFlag");
        if (settingBean.isShowIntersVideo()  && gameBean.isShowIntersVideo()) {

            // 按配置的频率与插屏交替展示
            if (!gameBean.getShowInters_frequency().equals("0")) {
                // Mirror of the interstitial rule: with inters frequency set, video frequency "0"
                // disables videos, and otherwise videos pass only while
                // showInterVideo_frequency_local stays at or below it.
                if (gameBean.getShowInterVideo_frequency().equals("0") || showInterVideo_frequency_local > Integer.parseInt(gameBean.getShowInterVideo_frequency())) {
                    return false;
                }
            } else {
                if (!gameBean.getShowInterVideo_frequency().equals("0")) {
                    if (intersVideoFlag <= Integer.parseInt(gameBean.getShowInterVideo_frequency())) {
                        intersVideoFlag++;
                        return false;
                    }
                }
            }
            // The skip cycle restarts here, even if the time check below fails.
            intersVideoFlag = 1;
            lastShowTime = StoreUtils.getLong(mainAct, "SP_INTERS_OR_INTERVIDEO_LOCAL_TIME", 0);
            // 初始化第一次广告。开始计时。

            long second = (System.currentTimeMillis() - lastShowTime) / 1000;
            LogUtil.log_E(second + "======" + lastShowTime + "=============== showIntersVideo：" + gameBean.getShowInterVideo_time());
            // Same first-run switch as getIntersFlag, using showInterVideo_time once any pacing
            // check has passed.
            if (StoreUtils.getInt(mainAct, "SP_IS_FIRST_GET_INTERS_FLAGA", 1) > 1) {
                if (second < Long.parseLong(gameBean.getShowInterVideo_time())) {

                    return false;
                }
            } else {
                if (second < Long.parseLong(gameBean.getShowStart_time())) {
                    return false;
                }
            }
            StoreUtils.putInt(mainAct, "SP_IS_FIRST_GET_INTERS_FLAGA", 2);

            // When no video is cached, the interstitial counter is reset so an interstitial can be
            // offered instead, and a reload is requested unless a video is currently on screen.
            if (mttFullVideoAd == null || !mIsFullScreenVideoLoaded) {
                showInters_frequency_local = 1;
                if (intersVideoNotShowing) {
                    loadIntersVideo();
                }
                return false;
            }
            return true;
        }


        return false;
    }

    /**
     * The loaded full-screen video, cleared in the same UI task that shows it.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    /**
     * A load error sets intersVideoNotShowing, so the next getVideoInsertFlag call is allowed to
     * request a reload.
     */
    TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener = new TTAdNative.FullScreenVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            intersVideoNotShowing = true;
            LogUtil.log_E("loadFullScreenVideo====Callback --> onError: " + code + ", " + message);

        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            LogUtil.log_E("loadFullScreenVideo====Callback --> onFullScreenVideoAdLoad");

            mttFullVideoAd = ad;
            // A loaded but not yet cached video is not showable. mIsFullScreenVideoLoaded turns
            // true only in onFullScreenVideoCached.
            mIsFullScreenVideoLoaded = false;
            mttFullVideoAd.setFullScreenVideoAdInteractionListener(intersVideoFullScreenVideoAdInteractionListener);

        }

        @Override
        public void onFullScreenVideoCached() {
            LogUtil.log_E("Callback --> onFullScreenVideoCached");

            mIsFullScreenVideoLoaded = true;
        }
    };
    /**
     * Ready flag for mttFullVideoAd; true only between onFullScreenVideoCached and the next show
     * or load.
     */
    private boolean mIsFullScreenVideoLoaded = false;

    /**
     * onAdShow blocks reloads and stamps the shared show time; close and completion unblock them,
     * and close also schedules the JavaScript callback, which reloads.
     */
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener intersVideoFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

        @Override
        public void onAdShow() {
            intersVideoNotShowing = false;
            LogUtil.log_E("loadFullScreenVideo====Callback --> FullVideoAd show");
            StoreUtils.putLong(mainAct, "SP_INTERS_OR_INTERVIDEO_LOCAL_TIME", System.currentTimeMillis());
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.log_E("loadFullScreenVideo====Callback --> FullVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            intersVideoNotShowing = true;
            // The Handler binds to the looper of the thread that delivers onAdClose, and the 500
            // ms delay runs the callback after the close has finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayIntersVideoCallBack();
                }
            }, 500);
            LogUtil.log_E("loadFullScreenVideo====Callback --> FullVideoAd close");

        }

        @Override
        public void onVideoComplete() {
            intersVideoNotShowing = true;
            LogUtil.log_E("loadFullScreenVideo====Callback --> FullVideoAd complete");

        }

        @Override
        public void onSkippedVideo() {
            LogUtil.log_E("loadFullScreenVideo====Callback --> FullVideoAd skipped");

        }
    };
    /**
     * False from onAdShow until close or completion; getVideoInsertFlag skips reloading while it
     * is false.
     */
    private boolean intersVideoNotShowing = true;

    /**
     * Returns true when a show has been queued on the UI thread; the counters are updated
     * immediately, before the video actually starts.
     */
    public boolean showVideoInsert() {
        LogUtil.log_E("MAdsManager=============== showVideoInsert");

        if (mttFullVideoAd != null && mIsFullScreenVideoLoaded) {
            mainAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log_E("MAdsManager=============== showVideoInsert===runOnUiThread");
                    if (mttFullVideoAd == null) {
                        return;
                    }
                    mttFullVideoAd.showFullScreenVideoAd(mainAct, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mttFullVideoAd = null;
                    mIsFullScreenVideoLoaded = false;
                }
            });
            // With video frequency "1", the first show sees 1 <= 1, resets the interstitial
            // counter to 1 and moves this counter to 2, so the next video is blocked until an
            // interstitial shows.
            if (Integer.parseInt(gameBean.getShowInterVideo_frequency()) <= showInterVideo_frequency_local) {
                showInters_frequency_local = 1;
            }
            showInterVideo_frequency_local++;
            return true;
        }

        return false;
    }

    /**
     * Notifies the game on the GL thread, where the JavaScript engine runs, that the interstitial
     * video closed, then requests the next video; no reward result is passed.
     */
    private void PlayIntersVideoCallBack() {
        mainAct.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.log_E("video ===================== PlayIntersVideoCallBack back two");
                Cocos2dxJavascriptJavaBridge.evalString("window.VideoIntersCallBack();");
            }
        });
        loadIntersVideo();
    }


    /**
     * ***************************
     * Video
     * ***************************
     */
    private AdSlot rewardVideo = null;
    /**
     * Initialized true and not reassigned here, so the sized template slot is used for rewarded
     * video.
     */
    private boolean mIsExpress = true;

    /**
     * Builds the rewarded-video slot, whose reward name and amount are sent with the request, and
     * loads right away.
     */
    private void initVideo() {

        if (mIsExpress) {
            //个性化模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
            rewardVideo = new AdSlot.Builder()
                    .setCodeId("YOUR_REWARD_VIDEO_CODE_ID") //广告位id
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3) //奖励的数量
                    .setExpressViewAcceptedSize(500, 500)
                    .setUserID("user123")//用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        } else {
            rewardVideo = new AdSlot.Builder()
                    .setCodeId("YOUR_REWARD_VIDEO_CODE_ID") //广告位id
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3) //奖励的数量
                    .setUserID("user123")//用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        }
        loadVideo();
    }

    /**
     * Posts the request to the UI thread; the result goes to rewardVideoAdListener.
     */
    private void loadVideo() {
        if (mTTAdNative == null) {
            return;
        }

        //step5:请求广告

        mainAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mTTAdNative.loadRewardVideoAd(rewardVideo, rewardVideoAdListener);
            }
        });
    }

    /**
     * Holds the JavaScript call chosen by PlayVideoCallBack until the GL-thread task runs it.
     */
    private String playVideoCallBackJs;

    //激励视频广告监听
    private boolean mIsLoaded = false;

    /**
     * A new ad replaces the old reference and is not ready until onRewardVideoCached; a load error
     * leaves the flags unchanged.
     */
    TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            LogUtil.log_E("loadVideo======onError====" + code + ", " + message);

        }

        @Override
        public void onRewardVideoCached() {
            LogUtil.log_E("Callback --> onRewardVideoCached");

            mIsLoaded = true;
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Log.e("GLink =>", "Callback --> onRewardVideoAdLoad");
            mIsLoaded = false;
            mttRewardVideoAd = ad;
            mttRewardVideoAd.setRewardAdInteractionListener(rewardVideoRewardAdInteractionListener);
        }
    };

    /**
     * True after completion or a verified reward, false after a skip; PlayVideoCallBack reads it
     * and then clears it.
     */
    private boolean isRewarded = false;

    /**
     * Show blocks reloads; close, completion and video errors unblock them, and close reports the
     * reward result after 500 ms.
     */
    TTRewardVideoAd.RewardAdInteractionListener rewardVideoRewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
            rewardVideoNotShowing = false;
            LogUtil.log_E("Callback --> rewardVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.log_E("Callback --> rewardVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            rewardVideoNotShowing = true;
            // The delayed runnable uses the looper of the thread delivering onAdClose and runs
            // after the close has finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayVideoCallBack();
                }
            }, 500);
        }

        @Override
        public void onVideoComplete() {
            // Completion alone counts as rewarded, even without a reward verification.
            isRewarded = true;
            rewardVideoNotShowing = true;
            LogUtil.log_E("Callback --> rewardVideoAd complete");
        }

        @Override
        public void onVideoError() {
            rewardVideoNotShowing = true;
            LogUtil.log_E("Callback --> rewardVideoAd error");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
            // A failed verification does not clear a reward already granted by completion.
            if(rewardVerify){
                isRewarded = true;
            }
            LogUtil.log_E("Callback --> verify:" + rewardVerify + " amount:" + rewardAmount +
                    " name:" + rewardName);

        }

        @Override
        public void onSkippedVideo() {
            LogUtil.log_E("Callback --> rewardVideoAd has onSkippedVideo");
            // A skip withdraws the reward, so the game receives "0" unless a later completion sets
            // it again.
            isRewarded = false;
        }
    };
    /**
     * False while a rewarded video is on screen or promised by getVideoFlag; getVideoFlag only
     * loads while it is true.
     */
    private boolean rewardVideoNotShowing = true;


    /**
     * This returns true only for a cached rewarded video. Setting rewardVideoNotShowing to false
     * stops later calls from requesting loads until the ad closes, completes or errors.
     */
    public boolean getVideoFlag() {
        LogUtil.log_E("=============== getVideoFlag");
        // When nothing is cached, a load is requested only if no video is showing or promised, and
        // the call returns false.
        if (mttRewardVideoAd == null || !mIsLoaded) {
            if (rewardVideoNotShowing)
                loadVideo();
            return false;

        }
        rewardVideoNotShowing = false;
        return true;
    }

    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * With no cached ad it only requests a load and returns, so the game gets no VideoCallback for
     * that call.
     */
    public void showVideo() {
        if (mttRewardVideoAd == null || !mIsLoaded) {
            loadVideo();
            return;
        }

        LogUtil.log_E("=============== showVideo");
        mainAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mttRewardVideoAd == null) {
                    return;
                }
                mttRewardVideoAd.showRewardVideoAd(mainAct, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                // The reference is cleared in the same UI task as the show, so a second showVideo
                // call, or a second task queued before this one ran, finds nothing to show.
                mttRewardVideoAd = null;
                mIsLoaded = false;
            }
        });
    }

    /**
     * Sends "1" when the video earned its reward and "0" otherwise, then clears the flag so the
     * next video starts unrewarded and requests another ad.
     */
    private void PlayVideoCallBack() {
        if (isRewarded) {
            LogUtil.log_E("video ===================== PlayVideoCallBack back two");
            playVideoCallBackJs = "window.VideoCallback(\"1\");";
        } else {
            playVideoCallBackJs = "window.VideoCallback(\"0\");";
        }
        mainAct.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(playVideoCallBackJs);
            }
        });
        isRewarded = false;
        loadVideo();
    }

    /**
     * ***************************
     * 信息流广告
     * ***************************
     */
    private AdSlot nativeAdSlot;
    /**
     * The inflated native-ad layout currently on screen; it is removed before a new one is added.
     */
    View nativeAdView;
    TTNativeAd nativeAd;

    /**
     * Not called from initDelay; it must follow initMadsSdk because loading needs the ad client.
     */
    public void initNativeAd() {
        nativeAdSlot = new AdSlot.Builder()
                .setCodeId("YOUR_NATIVE_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(100, 60)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setAdCount(1) //请求广告数量
                .build();
        loadNativeAd();
    }

    /**
     * Each successful load immediately builds and shows a new native ad view.
     */
    public void loadNativeAd() {
        if (mTTAdNative == null) {
            return;
        }
        mTTAdNative.loadNativeAd(nativeAdSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log_E("loadNativeAd===load error : " + code + ", " + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if (ads.get(0) == null) {
                    return;
                }
                // Stored in the field that showNativeAd reads, so the view always shows the latest
                // loaded ad.
                nativeAd = ads.get(0);
                //这里拿到的是一个TTNativeAd的对象，也就是包含的是原生广告。而不是一个View。
                //所以需要从nativeAd中，解析出一个View并展示。
                showNativeAd();
            }
        });
    }

    public void showNativeAd() {
        //为了防止重复添加，先移除旧的广告视图

        if (nativeAdView != null) {
            // Detaches the previous layout from its parent so repeated loads do not stack layouts
            // over each other.
            ViewGroup parent = (ViewGroup) nativeAdView.getParent();
            parent.removeView(nativeAdView);
        }
        nativeAdView = LayoutInflater.from(mainAct).inflate(R.layout.native_ad, null);
        if (nativeAdView == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Added over the whole activity content, like the banner layout.
        mainAct.addContentView(nativeAdView, layoutParams);

        final TextView tvNativeTitle = nativeAdView.findViewById(R.id.tv_native_ad_title); //广告名字
        final TextView tvNativeDesc = nativeAdView.findViewById(R.id.tv_native_ad_desc);

        final ImageView imgNativeDislike = nativeAdView.findViewById(R.id.img_native_dislike); //不感兴趣按钮

        tvNativeTitle.setText(nativeAd.getTitle());
        tvNativeDesc.setText(nativeAd.getDescription());

        bindDislikeAction(nativeAd, imgNativeDislike);

        // Contains the main image only when the ad has a valid first image; otherwise it stays
        // empty.
        List<View> mediaViews = new ArrayList<>();//可以被点击的view, 也可以把nativeView放进来意味整个广告区域可被点击

        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            TTImage image = nativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageView im_native_image = nativeAdView.findViewById(R.id.iv_native_image);

                mediaViews.add(im_native_image);

                Glide.with(mainAct).load(image.getImageUrl()).into(im_native_image);
            }
        }

        TTImage icon = nativeAd.getIcon();
        if (icon != null && icon.isValid()) {
            ImageView im_native_icon = nativeAdView.findViewById(R.id.iv_native_icon);

            Glide.with(mainAct).load(icon.getImageUrl()).into(im_native_icon);
        }

        // The whole layout is registered as clickable, so a tap anywhere on it counts as an ad
        // click.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(nativeAdView);

        ArrayList<View> creativeViews = new ArrayList<>();

        // Registers the layout with the SDK, which uses it to report impressions and clicks; the
        // listener here only logs them.
        nativeAd.registerViewForInteraction((ViewGroup) nativeAdView, mediaViews, clickViews, creativeViews, imgNativeDislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    LogUtil.log_E("广告" + ad.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    LogUtil.log_E("广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    LogUtil.log_E("广告" + ad.getTitle() + "展示");
                }
            }
        });

    }

    /**
     * Loads an image center-cropped, showing the launcher icon while loading and if loading fails.
     */
    private void showImage(String imgurl, ImageView native_image) {
        LogUtil.log_E("=================" + imgurl);
        Glide.with(mainAct)
                .load(imgurl)//图片地址
                .centerCrop()//居中裁剪
                .error(R.mipmap.ic_launcher)//加载错误时显示图片
                .placeholder(R.mipmap.ic_launcher)//加载中显示图片
                .into(native_image);
    }

    /**
     * The dislike dialog is fetched once per bind; tapping the dislike image opens it, and every
     * choice is ignored, so the native view stays on screen.
     */
    private void bindDislikeAction(TTNativeAd ad, View dislikeView) {
        TTAdDislike ttAdDislike = ad.getDislikeDialog(mainAct);
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {
                }
            });
        }
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }

            }
        });
    }

    public void initOhers() {

        mainAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Shows a custom confirm dialog; confirming kills the process, and cancelling only closes the
     * dialog.
     */
    public void exitGame() {
        AlertDialog dlg = new AlertDialog.Builder(mainAct).create();
        dlg.show();
        Window window = dlg.getWindow();
        // The content is set after show() because an AlertDialog builds its own content when first
        // shown, which would replace a layout set earlier.
        window.setContentView(R.layout.exit_alert_dialog);

        TextView tvNo = window.findViewById(R.id.tv_no);
        // The question text is placed in the view with id tv_no; the two buttons are separate
        // views.
        tvNo.setText("你确定要退出吗");
        TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kills the process directly, skipping the usual activity shutdown; System.exit
                // follows in case the kill has not taken effect yet.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Always posts through the main-looper handler, so the runnable runs later on the UI thread,
     * even when the caller is already on that thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mainAct != null) {
            mainAct.runOnUiThread(runnable);
        }
    }

    /**
     * Default settings stay in place whenever no stored configuration is found or parsing fails.
     */
    AdControllerBean.SettingBean settingBean = new AdControllerBean.SettingBean();

    /**
     * Alternation counters: each show type increases its own counter and resets the other's once
     * its frequency is reached, and both start at 1.
     */
    private int showInters_frequency_local = 1;
    private int showInterVideo_frequency_local = 1;

    private boolean isShowIntersVideoFlag = false;
    /**
     * 定义游戏参数广告 对象
     */
    AdControllerBean.GameBean gameBean = new AdControllerBean.GameBean();

}
