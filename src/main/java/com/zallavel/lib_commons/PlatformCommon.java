/*
 * Declares the calls a game shell makes on one platform: SDK start-up, banner, insert,
 * reward-video and floating-icon ads, sign-in, real-name info and exit. Outcomes come back through
 * the Sf listeners passed in. In XiaoMiManager the init calls only store ids or preload, and the
 * load and show calls look those up, so each init must run before its show.
 */
package com.zallavel.lib_commons;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import java.util.Map;

/**
 * One ad and game-centre platform. PlatformManager loads the chosen implementation by class name
 * and forwards every call to it.
 */
public interface PlatformCommon {
    void onUserAgreed(Activity activity);

    void initSDK(ViewGroup viewGroup, SfAdConfig sfAdConfig, Activity activity, SfAdInitListener sfAdInitListener);

    /**
     * In XiaoMiManager this only records the id, placement and size; nothing appears until
     * loadBanner.
     */
    void initBanner(ViewGroup viewGroup, String bannerId, boolean isTop, boolean isFixed, Integer w, Integer h, int x, int y, Activity activity, SfBannerListener sfBannerListener);

    void initInsertAd(ViewGroup viewGroup, Map<String, String> adIds, int x, int y, Activity activity, SfInsertAdListener sfInsertAdListener);

    void initVideoAd(Activity activity, Map<String, String> adIds, int x, int y, boolean callBackFirst);

    void showVideoAd(Activity activity, String adId, SfRewardVideoListener sfRewardVideoListener);

    void destroyAd();

    void loadBanner(Activity activity, ViewGroup viewGroup);

    void showExistBanner();

    void showInsertAd(Activity activity, String insertAdId);

    void hideBanner();

    void initDanJiSdk(Application application, SfAdConfig sfAdConfig, SfAdInitListener sfAdInitListener);

    void requestPermission(Activity activity);

    void Login(Activity activity);

    void onDestory(Activity activity);

    void jumpLeisureSubject();

    void GetVerifiedInfo();

    void exit(Activity activity);

    void initFloatIconAd(Activity activity, String iconAdId);

    void showFloatIconAd(Activity activity, String iconAdId, int width, int height);

    void hideFloatIconAd(String iconAdId);
}
