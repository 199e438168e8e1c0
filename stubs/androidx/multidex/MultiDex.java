// Plain stand-in for androidx MultiDex, which no registry here serves: a JVM has no secondary dex
// files, so there is nothing to install.
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
