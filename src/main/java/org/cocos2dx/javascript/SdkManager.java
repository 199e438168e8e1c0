/*
 * Connects the Cocos JavaScript game to PlatformManager. The game starts the ad SDK through
 * initSdk, and a successful start preloads a video, an insert ad and a banner. Show and hide
 * requests are moved onto the Android UI thread. A rewarded video then calls a named JavaScript
 * function back on the GL thread. appActivity must be set before any method that uses it.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.app.Service;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.zallavel.lib_commons.NetStateReceiver;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.lib_commons.SfBannerListener;
import com.zallavel.lib_commons.SfRewardVideoListener;
import com.zallavel.sdk_manager.PlatformManager;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SdkManager {
    public static AppActivity appActivity;
    /**
     * Set only in initSdk, so calling shake before initSdk throws NullPointerException.
     */
    private static Vibrator vibrator;

    public static void initSdk() {
        vibrator = (Vibrator) appActivity.getSystemService(Service.VIBRATOR_SERVICE);
        PlatformManager.initSDK(new SfAdInitListener() {
            @Override
            public void onSucceed() {
                // Preloading starts only after the SDK reports success. On failure the message is
                // only logged.
                preloadAd();
            }

            @Override
            public void onFailed(String msg) {
                Log.d("---", "fali----------------" + msg);
            }
        });
    }

    private static Map<String,String> videoMap = new HashMap<>();
    private static Map<String,String> insertMap = new HashMap<>();
    public static void preloadAd(){
        // The key "v" is the same one that showVideoAd and showInsertAd ask for later. The maps
        // are static, so running the preload again overwrites the same entry.
        videoMap.put("v","YOUR_VIDEO_AD_ID");
        insertMap.put("v","YOUR_INSERT_AD_ID");

        initVideoAd(videoMap);
        initInsertAd(insertMap);
        initBanner();
    }

    public static void initVideoAd(Map<String,String> adIds){
        PlatformManager.initVideoAd(adIds,false);
    }

    public static void showVideoAd(String funName, String extraData){
        // The network check and the show call run on the UI thread. With no network, the user sees
        // a toast and no ad is requested.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!NetStateReceiver.isNetworkAvailable(appActivity)){
                    Toast.makeText(appActivity,"当前网络异常，请稍后再试",Toast.LENGTH_SHORT).show();
                    return;
                }
                PlatformManager.showVideoAd( "v", new SfRewardVideoListener() {
                    @Override
                    public void onVideoAdLoaded() {

                    }

                    @Override
                    public void onVideoAdShow() {

                    }

                    @Override
                    public void onVideoAdReward() {
                        // The reward is handed to the GL thread before the script runs. For
                        // example, funName "onReward" evaluates "onReward()". No arguments are
                        // passed to the function.
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(funName + "()");
                            }
                        });
                    }

                    @Override
                    public void onVideoAdSkip() {

                    }

                    @Override
                    public void onVideoAdFailed(String msg) {
                        Log.d("----", "----------onVideoAdFailed---------------" + msg);
                        Toast.makeText(appActivity,"暂无广告,请稍后再试",Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
    }


    public static void initDanjiSdk(Application application){
        PlatformManager.initDanJiSDK(application, new SfAdInitListener() {
            @Override
            public void onSucceed() {
                Log.d("---","联运sdk初始化成功");
            }

            @Override
            public void onFailed(String msg) {
                Log.d("---","联运sdk初始化失败" + msg);
            }
        });
    }

    /**
     * Stays true until a banner loads or showBanner is first called. It decides whether showBanner
     * loads a banner or shows the existing one.
     */
    private static boolean loadFirst =true;
    public static void initBanner(){
        // Not top, not fixed, a null width and a height of 0, passed through to the platform
        // unchanged.
        PlatformManager.initBanner( false,false,null,0, new SfBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.d("---", "-onBannerFailed--");
                // Once a banner has loaded, the next showBanner shows it instead of loading
                // another.
                loadFirst = false;
            }

            @Override
            public void onBannerFailed(String msg) {
                Log.d("---", "-onBannerFailed--"+msg);

            }

            @Override
            public void onBannerClosed() {

            }
        });
    }

    public static void initInsertAd(Map<String,String> adIds) {
        PlatformManager.initInsertAd(adIds, new SfAdInitListener() {
            @Override
            public void onSucceed() {
                Log.d("---", "- onSucceed----onSucceed-----");

            }

            @Override
            public void onFailed(String msg) {
                Log.d("---", "-- ---onFailed-----" + msg);
            }
        });
    }

    public static void showBanner() {
        // Trace: on the first call with no banner loaded yet, loadFirst is true, so it is cleared
        // and a load starts. Any later call goes to showExistBanner.
        if (loadFirst) {
            loadFirst = false;
            PlatformManager.loadBanner();
        } else {
            showExistBanner();
        }
    }

    public static void showExistBanner() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.showExistBanner();
            }
        });

    }

    public static void showInsertAd(String extra){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Asks for "v", the key registered in insertMap during preloadAd.
                PlatformManager.showInsertAd("v");
            }
        });
    }

    public static void hideBanner(){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.hideBanner();
            }
        });

    }

    public static void shake(int num) {

        // A num of 1 vibrates for 90 ms; any other value vibrates for 80 ms.
        if (num == 1) {
            vibrator.vibrate(90);
        }else{
            vibrator.vibrate(80);
        }
    }
}
