/*
 * Opens a new HttpURLConnection per call, sends the parameters as a query string for GET or as a
 * form body for POST, and reads the body through readResponse. Every exception, including one
 * raised while building the parameters, is logged and turned into null, and the connection is
 * disconnected in finally.
 */
package com.cw.sdk.utils;

import com.cw.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls with form-encoded (UTF-8) parameters. Each returns the body on HTTP 200 and
 * null on any other status or failure, so callers run them off the main thread.
 */
public class CWHttpUtils {

    /**
     * Milliseconds, applied separately to connecting and to reading, so each step can wait up to
     * 10 seconds.
     */
    private static final int TIMEOUT = 10000;

    public static String httpGet(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            // The "?" is added even when params is empty, giving a URL that ends in "?".
            conn = (HttpURLConnection) new URL(url + "?" + buildQuery(params)).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            return readResponse(conn);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("CWHttpUtils", "httpGet failed: " + url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String httpPost(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            // The body is encoded before any connection is opened, so bad parameters fail before
            // any network work.
            byte[] body = buildQuery(params).getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            // The output is closed so the full body is sent before the response code is read.
            out.close();
            return readResponse(conn);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("CWHttpUtils", "httpPost failed: " + url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String buildQuery(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Example: appID "7" and channelID "a b" give appID=7&channelID=a+b, with pairs in the
            // map's iteration order; a null key or value throws.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String readResponse(HttpURLConnection conn) throws Exception {
        int code = conn.getResponseCode();
        // Only 200 counts, so 201 or 204 also give null.
        if (code != HttpURLConnection.HTTP_OK) {
            Log.d("CWHttpUtils", "http status " + code + ": " + conn.getURL());
            return null;
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        // The whole body is collected before decoding, so UTF-8 characters split across 1024-byte
        // reads stay intact.
        while ((len = in.read(buf)) != -1) {
            bytes.write(buf, 0, len);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
