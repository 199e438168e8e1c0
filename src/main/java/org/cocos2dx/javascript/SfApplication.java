/*
 * Sets up the process at start: it fills the shared ad config for the Xiaomi platform, then starts
 * the standalone SDK. Filling the config first means PlatformManager can choose its implementation
 * on its first call.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.zallavel.lib_commons.Platform;
import com.zallavel.lib_commons.SfAdConfig;
import com.zallavel.sdk_manager.PlatformManager;

public class SfApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PlatformManager.sfAdConfig = new SfAdConfig();
        PlatformManager.sfAdConfig.currentPlatform = Platform.XIAOMI;
        //初始化广告信息
        PlatformManager.sfAdConfig.isDebug= false;
        PlatformManager.sfAdConfig.appName = "看起来很怪";
        PlatformManager.sfAdConfig.appId ="YOUR_APP_ID";
        PlatformManager.sfAdConfig.appKey = "YOUR_APP_KEY";
        PlatformManager.sfAdConfig.bannerId = "YOUR_BANNER_ID";
        //初始化单机sdk_manager
        SdkManager.initDanjiSdk(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in the extra dex files can
        // load.
        MultiDex.install(this);
    }
}
