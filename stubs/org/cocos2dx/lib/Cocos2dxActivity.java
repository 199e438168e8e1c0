// Plain stand-in for the Cocos engine's activity: no GL view and no engine, only the game view
// container and the GL-thread hook that the game shell uses.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    // There is no GL thread here: the main thread stands for it.
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
