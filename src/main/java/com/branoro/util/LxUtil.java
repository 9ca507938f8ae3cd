/*
 * Three request entry points lead into one private request(): getAccessHostURL sends a GET, while
 * getAccessToken and pluginHttp POST their table, pluginHttp always to
 * LxUserWrapper.getLoginServerIP(). Results come back on the worker thread, so listeners that
 * touch views must post to the main thread themselves. getActivity stands apart and walks down
 * through wrapper contexts.
 */
package com.branoro.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.branoro.framework.LxUserWrapper;
import com.cw.sdk.utils.CWHttpUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * HTTP helpers for the plug-ins. Each request runs on a new thread, and the listener is called
 * from that thread: onResponse with the body for HTTP 200, onError for any other status or a
 * failed request.
 */
public class LxUtil {
    public static void getAccessHostURL(Context context, String url, LxSdkHttpListener listener) {
        LxLogger.d("getAccessHostURL: " + url);
        request(url, null, listener);
    }

    public static void getAccessToken(Context context, Hashtable<String, String> info, String url,
                                      LxSdkHttpListener listener) {
        LxLogger.d("getAccessToken: " + url);
        request(url, info, listener);
    }

    /**
     * Posts the table to the login server, LxUserWrapper.getLoginServerIP().
     */
    public static void pluginHttp(Context context, Hashtable<String, String> info, LxSdkHttpListener listener) {
        String url = LxUserWrapper.getLoginServerIP();
        LxLogger.d("pluginHttp: " + url);
        request(url, info, listener);
    }

    /**
     * Unwraps ContextWrappers down to the Activity; null when there is none.
     */
    public static Activity getActivity(Context context) {
        // Loops because a wrapper may wrap another wrapper; an Activity is itself a
        // ContextWrapper, so it is checked first at each level, and a context that is no wrapper
        // ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * GET when form is null, else POST of the form, through CWHttpUtils on a thread of its own.
     */
    private static void request(final String url, final Map<String, String> form, final LxSdkHttpListener listener) {
        // One new thread per request; it ends after the listener returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A GET passes an empty map as its second argument; only a null body counts as
                // failure.
                String body = form == null ? CWHttpUtils.httpGet(url, new HashMap<String, String>())
                        : CWHttpUtils.httpPost(url, form);
                if (body != null) {
                    // Runs on the worker thread, not the main thread.
                    listener.onResponse(body);
                } else {
                    listener.onError();
                }
            }
        }).start();
    }
}
