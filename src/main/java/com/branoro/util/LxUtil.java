package com.branoro.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.branoro.framework.LxUserWrapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * HTTP helpers for the plug-ins. Each request runs on a new thread, and the listener is called
 * from that thread: onResponse with the body for HTTP 200, onError for any other status or an
 * exception.
 */
public class LxUtil {
    private static final int TIMEOUT_MILLIS = 15000;

    public static void getAccessHostURL(Context context, String url, LxSdkHttpListener listener) {
        LxLogger.d("getAccessHostURL: " + url);
        request(url, null, listener);
    }

    public static void getAccessToken(Context context, Hashtable<String, String> info, String url,
                                      LxSdkHttpListener listener) {
        LxLogger.d("getAccessToken: " + url);
        request(url, formEncode(info), listener);
    }

    /**
     * Posts the table to the login server, LxUserWrapper.getLoginServerIP().
     */
    public static void pluginHttp(Context context, Hashtable<String, String> info, LxSdkHttpListener listener) {
        String url = LxUserWrapper.getLoginServerIP();
        LxLogger.d("pluginHttp: " + url);
        request(url, formEncode(info), listener);
    }

    /**
     * Unwraps ContextWrappers down to the Activity; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * GET when form is null, else POST of the form (application/x-www-form-urlencoded, UTF-8).
     */
    private static void request(final String url, final String form, final LxSdkHttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_MILLIS);
                    conn.setReadTimeout(TIMEOUT_MILLIS);
                    if (form != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    } else {
                        conn.setRequestMethod("GET");
                    }
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            bytes.write(buffer, 0, n);
                        }
                        in.close();
                        body = bytes.toString("UTF-8");
                    } else {
                        LxLogger.e("http " + code + " from " + url);
                    }
                } catch (Exception e) {
                    LxLogger.e("http error from " + url + ": " + e.toString());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                if (body != null) {
                    listener.onResponse(body);
                } else {
                    listener.onError();
                }
            }
        }).start();
    }

    private static String formEncode(Hashtable<String, String> info) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : info.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
