/*
 * Static wrappers over Android's error log; the one-argument form logs under the tag BeldeTro.
 */
package com.beldetro.pro.helpers;

import android.util.Log;

public class Logger {

    private static final String TAG = "BeldeTro";

    public static void error(String message) {
        error(TAG, message);
    }

    public static void error(String tag, String message) {
        // String.valueOf makes a null message log as "null".
        Log.e(tag, String.valueOf(message));
    }

    public static void exception(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Fixed to false here.
     */
    public static boolean isDev() {
        return false;
    }

    /**
     * When true, each XMPP connection gets Smack's debugger.
     */
    public static boolean isLogsEnabled() {
        return false;
    }
}
