/*
 * Thin wrapper over android.util.Log; d passes the tag and the message straight through at debug
 * level.
 */
package com.cw.sdk.log;

import android.content.Context;

/**
 * SDK logging through android.util.Log.
 */
public class Log {

    /**
     * Called from the Application's attachBaseContext. android.util.Log needs no set-up, so there
     * is nothing to keep.
     */
    public static void init(Context context) {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
