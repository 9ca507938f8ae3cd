/*
 * Writes and reads whole UTF-8 text files by name in the app's private files directory, using the
 * Application when CWSDK has one and CWSDK's context otherwise.
 */
package com.cw.sdk.util;

import android.content.Context;

import com.cw.sdk.CWSDK;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small text files in the app's private storage (the saved account).
 */
public class FileUtil {

    public static void save(String content, String name) {
        OutputStream out = null;
        try {
            // MODE_PRIVATE replaces any existing file of the same name, so each save overwrites
            // the previous account.
            out = getContext().openFileOutput(name, Context.MODE_PRIVATE);
            // Only IOException is caught, so a null content throws to the caller.
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            ErrorUpdateUtil.push(e);
        } finally {
            close(out);
        }
    }

    /**
     * The saved text, or "" when there is no such file.
     */
    public static String read(String name) {
        InputStream in = null;
        try {
            in = getContext().openFileInput(name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // The bytes are collected first and decoded only once at the end, so a multi-byte
            // UTF-8 character split across two 1024-byte reads still decodes correctly.
            while ((len = in.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            return bytes.toString("UTF-8");
        } catch (FileNotFoundException e) {
            // A missing file is the normal first-run case, so it is not reported.
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            ErrorUpdateUtil.push(e);
            return "";
        } finally {
            close(in);
        }
    }

    private static Context getContext() {
        // Both contexts open the same private files directory, so the choice between them does not
        // change where files live.
        if (CWSDK.getInstance().getApplication() != null) {
            return CWSDK.getInstance().getApplication();
        }
        return CWSDK.getInstance().getContext();
    }

    /**
     * Errors while closing are only printed, so they never hide the result of the read or the
     * save.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
