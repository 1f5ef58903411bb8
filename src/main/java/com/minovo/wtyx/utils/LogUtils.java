/*
 * Passes messages to Android's Log at error or debug level. The one-argument e uses the fixed tag.
 */
package com.minovo.wtyx.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "wtyx";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
