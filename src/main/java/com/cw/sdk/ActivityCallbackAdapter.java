/*
 * Base class whose lifecycle hooks do nothing: a subclass overrides only the events it needs and
 * is registered with CWSDK.setActivityCallback. The matching CWSDK methods call each registered
 * adapter in the order it was added.
 */
package com.cw.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity lifecycle callback with empty bodies; CWSDK hands each lifecycle event to every
 * adapter added with setActivityCallback.
 */
public class ActivityCallbackAdapter {

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onBackPressed() {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Receives the same request code, result code and data that CWSDK.onActivityResult was given.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
