// Stand-in for SoLoader, React Native's native library loader: React Native's native libraries can't
// run here (see com.facebook.react.ReactPackage), so there is nothing to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, int flags) {
    }
}
