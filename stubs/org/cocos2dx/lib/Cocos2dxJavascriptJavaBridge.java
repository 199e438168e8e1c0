// Plain stand-in for the Cocos engine's JavaScript bridge: there is no JavaScript engine, so the
// script is written to the log, which shows which game function was called.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString " + value);
    }
}
