/*
 * Chains dialogs through their dismiss listeners. show() checks for CWSDK's Activity and posts the
 * first page to the main thread; each page's dismissal calls showPage with the next index until
 * the list runs out.
 */
package com.cw.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.cw.sdk.view.FullScreenDialog;

import java.util.List;

/**
 * Shows notice pages one after another in full-screen dialogs on the main thread: the next page
 * opens when the one before is closed, and onClose is called after the last.
 */
public class AnnouncementTask {

    public interface AnnouncementCallback {
        void onFailed();

        void onClose();
    }

    /**
     * With no Activity to show the pages on, onFailed is called and nothing is shown.
     */
    public void show(final AnnouncementCallback callback, final List<String> urls) {
        // Read on the caller's thread before posting, so the pages use the Activity that
        // CWSDK.init stored as of this call.
        final Activity activity = CWSDK.getInstance().getContext();
        if (activity == null) {
            callback.onFailed();
            return;
        }
        CWSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showPage(activity, callback, urls, 0);
            }
        });
    }

    private void showPage(final Activity activity, final AnnouncementCallback callback, final List<String> urls,
                          final int index) {
        // An empty list calls onClose at once with no dialog; with three urls, indexes 0, 1 and 2
        // show pages and index 3 calls onClose.
        if (index >= urls.size()) {
            callback.onClose();
            return;
        }
        FullScreenDialog dialog = new FullScreenDialog(activity, urls.get(index));
        // Any dismissal, by the player or by code, moves to the next page, so onClose comes only
        // after every page has closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showPage(activity, callback, urls, index + 1);
            }
        });
        dialog.show();
    }
}
