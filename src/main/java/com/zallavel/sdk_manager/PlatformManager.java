/*
 * Gives game code one static entry point to a single ad and platform SDK, chosen at first use from
 * sfAdConfig.currentPlatform and created by class name through reflection. The chosen
 * implementation is cached and reused for the rest of the process. Every later call is forwarded
 * to it, usually with the shared activity, viewGroup and config filled in. sfAdConfig must be
 * assigned before any call, because choosing the implementation reads it. activity and viewGroup
 * must be set before the calls that pass them. Callback methods are wrapped so each result reaches
 * the caller's listener unchanged.
 */
package com.zallavel.sdk_manager;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;

import com.zallavel.lib_commons.PlatformCommon;
import com.zallavel.lib_commons.SfAdConfig;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.lib_commons.SfBannerListener;
import com.zallavel.lib_commons.SfInsertAdListener;
import com.zallavel.lib_commons.SfRewardVideoListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class PlatformManager {
    /**
     * Holds the implementation once reflection succeeds. It stays null after a failed load, so the
     * next call tries the reflection again.
     */
    private static PlatformCommon _instance;
    /**
     * These three fields are shared context that callers assign directly; nothing in this class
     * sets them.
     */
    public static Activity activity;
    public static ViewGroup viewGroup;
    public static SfAdConfig sfAdConfig;


    //获取某一平台广告实例
    private static synchronized PlatformCommon getInstance() {
        // The method is synchronized so that concurrent first calls create only one instance. A
        // platform value with no case here leaves the result null, and the public method that
        // called this then throws NullPointerException when it uses the result.
        if (_instance == null) {
            switch (sfAdConfig.currentPlatform) {
                case _233:
                    _instance = getPlatformCommon("com.zallavel.lib_233_sdk.Platform233Manager");
                    break;
                case _4399:
                    _instance = getPlatformCommon("com.zallavel.lib_4399_sdk.Platform4399Manager");
                    break;
                case XIAOMI:
                    _instance = getPlatformCommon("com.zallavel.lib_xiaomi_sdk.XiaoMiManager");
                    break;
                case VIVO:
                    _instance = getPlatformCommon("com.zallavel.lib_vivo_sdk.VivoManager");
                    break;
                case OPPO:
                    _instance = getPlatformCommon("com.zallavel.lib_oppo_sdk.OppoManager");
                    break;
                case BYTEDANCE:
                    _instance = getPlatformCommon("com.zallavel.lib_gdt_sdk.OppoManager");
                    break;
                case OHAYOO:
                    _instance = getPlatformCommon("com.zallavel.lib_ohayoo_sdk.OppoManager");
                    break;
            }
        }
        return _instance;
    }

    //用户同意隐私协议回调函数
    public static void onUserAgreed() {
        getInstance().onUserAgreed(activity);
    }

    //初始化广告平台SDK
    public static void initSDK(SfAdInitListener sfAdInitListener) {
        // The wrapper passes success and failure straight through. A null caller listener only
        // fails when the platform reports a result, not at this call.
        getInstance().initSDK(viewGroup, sfAdConfig, activity, new SfAdInitListener() {
            @Override
            public void onSucceed() {
                sfAdInitListener.onSucceed();
            }

            @Override
            public void onFailed(String msg) {
                sfAdInitListener.onFailed(msg);
            }
        });
    }

    public static void initBanner(boolean isTop, boolean isFixed, Integer w, Integer h, SfBannerListener sfBannerListener) {
        // The banner id always comes from the shared config. The caller's flags and size are
        // passed through as given, including a null width or height.
        getInstance().initBanner(viewGroup, sfAdConfig.bannerId, isTop,isFixed, w, h, 0, 0, activity, new SfBannerListener() {

            @Override
            public void onBannerLoaded() {
                sfBannerListener.onBannerLoaded();
            }

            @Override
            public void onBannerFailed(String msg) {
                sfBannerListener.onBannerFailed(msg);
            }

            @Override
            public void onBannerClosed() {
                sfBannerListener.onBannerClosed();
            }
        });
    }


    //初始化插屏广告
    public static void initInsertAd(Map<String,String> adIds, SfAdInitListener sfAdInitListener) {
        // Adapts the platform's insert-ad listener to the init listener the caller supplies, so
        // onSucceed and onFailed map one to one.
        getInstance().initInsertAd(viewGroup, adIds, 0, 0, activity, new SfInsertAdListener() {
            @Override
            public void onSucceed() {
                sfAdInitListener.onSucceed();
            }

            @Override
            public void onFailed(String msg) {
                sfAdInitListener.onFailed(msg);
            }
        });
    }

    //初始化激励广告
    public static void initVideoAd(Map<String,String> adIds,boolean callBackFirst) {
        // No listener is passed, so the caller is not told whether the preload succeeded.
        getInstance().initVideoAd(activity, adIds, 0, 0,callBackFirst);
    }

    //展示激励广告
    public static void showVideoAd(String adId, SfRewardVideoListener sfRewardVideoListener) {
        getInstance().showVideoAd(activity, adId,  new SfRewardVideoListener() {
            @Override
            public void onVideoAdLoaded() {
                sfRewardVideoListener.onVideoAdLoaded();
            }

            @Override
            public void onVideoAdShow() {
                sfRewardVideoListener.onVideoAdShow();
            }

            @Override
            public void onVideoAdReward() {
                sfRewardVideoListener.onVideoAdReward();
            }

            @Override
            public void onVideoAdSkip() {
                sfRewardVideoListener.onVideoAdSkip();
            }

            @Override
            public void onVideoAdFailed(String msg) {
                sfRewardVideoListener.onVideoAdFailed(msg);
            }
        });

    }

    //销毁广告
    public static void destroyAd(){
        getInstance().destroyAd();
    }

    //广告实例加载banner广告
    public static void loadBanner(){
        getInstance().loadBanner(activity,viewGroup);
    }

    //展示已加载过的Banner广告
    public static void showExistBanner(){
        getInstance().showExistBanner();
    }

    //显示插屏广告
    public static void showInsertAd(String insertAdId){
        getInstance().showInsertAd(activity,insertAdId);
    }

    //隐藏横幅
    public static void hideBanner(){
        getInstance().hideBanner();
    }

    //通过反射创建平台实例，失败时返回null
    private static PlatformCommon getPlatformCommon(String className) {
        PlatformCommon platformCommon = null;
        try {
            // Only public no-argument constructors are found, so each platform class needs one.
            Constructor constructor = Class.forName(className).getConstructor();
            // The cast is not inside the caught cases. A class that does not implement
            // PlatformCommon throws ClassCastException out of getInstance.
            platformCommon = (PlatformCommon) constructor.newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("error", "--------ClassNotFoundException--------" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e("error", "--------NoSuchMethodException--------" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("error", "--------IllegalAccessException--------" + e.getMessage());
        } catch (InstantiationException e) {
            Log.e("error", "--------InstantiationException--------" + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("error", "--------InvocationTargetException-----" + e.getMessage());
        }
        // Returns null after any caught failure, which was logged above. getInstance then keeps
        // its cache empty.
        return platformCommon;
    }


    //初始化单机游戏SDK
    public static void initDanJiSDK(Application application, SfAdInitListener sfAdInitListener) {
        getInstance().initDanJiSdk(application, sfAdConfig, new SfAdInitListener() {
            @Override
            public void onSucceed() {
                sfAdInitListener.onSucceed();
            }

            @Override
            public void onFailed(String msg) {
                sfAdInitListener.onFailed(msg);
            }
        });
    }

    //申请权限
    public static void requestPermission() {
        getInstance().requestPermission(activity);
    }

    //登录
    public static void login(Activity activity) {
        // Uses the activity passed in here rather than the shared static field.
        getInstance().Login(activity);
    }

    //销毁
    public static void onDestroy() {
        // Uses the shared activity field, so it must still be set at teardown.
        getInstance().onDestory(activity);
    }

    //跳往休闲专题
    public static void jumpLeisureSubject() {
        getInstance().jumpLeisureSubject();
    }

    //获取实名信息
    public static void GetVerifiedInfo() {
        getInstance().GetVerifiedInfo();
    }

    //退出接口
    public static void exit(){
        getInstance().exit(activity);
    }

    //初始化图标广告
    public static void initIconAd(String iconAdId){
        getInstance().initFloatIconAd(activity,iconAdId);
    }

    //展示图标广告
    public static void showIconAd(String iconAdId,int width,int height){
        getInstance().showFloatIconAd(activity,iconAdId,width,height);
    }

    //隐藏图标广告
    public static void hideIconAd(String iconAdId){
        getInstance().hideFloatIconAd(iconAdId);
    }
}
