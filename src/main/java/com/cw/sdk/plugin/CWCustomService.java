/*
 * Lazily created singleton whose show posts work to the main thread, which then reads the URL and
 * opens the dialog.
 */
package com.cw.sdk.plugin;

import com.cw.sdk.CWSDK;
import com.cw.sdk.view.FullScreenDialog;

/**
 * Opens the customer service page (params "customServiceUrl") in a full-screen dialog over the
 * game Activity.
 */
public class CWCustomService {

    private static CWCustomService instance;

    private CWCustomService() {
    }

    public static CWCustomService getInstance() {
        if (instance == null) {
            instance = new CWCustomService();
        }
        return instance;
    }

    public void show() {
        // The dialog is built on the main thread, so show may be called from any thread; the URL
        // is read when the Runnable runs, not when show is called.
        CWSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                String url = CWSDK.getInstance().getSDKParams().getString("customServiceUrl");
                // A new dialog is created on each call, so calling show twice opens two dialogs.
                new FullScreenDialog(CWSDK.getInstance().getContext(), url).show();
            }
        });
    }
}
