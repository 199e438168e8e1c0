/*
 * Game activity that, after the engine activity has built its frame layout, gives itself and that
 * layout to SdkManager and PlatformManager and then calls SdkManager.initSdk.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.zallavel.sdk_manager.PlatformManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.appActivity = this;
        PlatformManager.activity = this;
        PlatformManager.viewGroup = mFrameLayout;
        SdkManager.initSdk();
    }
}
