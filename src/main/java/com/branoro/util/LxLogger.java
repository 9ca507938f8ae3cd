/*
 * Static wrappers over android.util.Log at debug, error and info level; each one-argument form
 * logs under the shared TAG, and each two-argument form passes the caller's tag straight through.
 */
package com.branoro.util;

import android.util.Log;

/**
 * Logging for the plug-in layer through android.util.Log; calls without a tag use "LxPlugin".
 */
public class LxLogger {
    public static final String TAG = "LxPlugin";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
