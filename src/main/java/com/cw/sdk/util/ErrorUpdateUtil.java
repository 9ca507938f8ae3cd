/*
 * push writes the exception's full stack trace to the debug log under the tag ErrorUpdateUtil.
 */
package com.cw.sdk.util;

import com.cw.sdk.log.Log;

/**
 * Reports a caught exception; here it goes to the log.
 */
public class ErrorUpdateUtil {

    public static void push(Exception e) {
        Log.d("ErrorUpdateUtil", android.util.Log.getStackTraceString(e));
    }
}
