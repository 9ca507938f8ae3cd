/*
 * Sits between Android and the Unity player as the game's activity. Every overridden callback logs
 * its event under the tag "liblxplugin", passes the same arguments to the matching static method
 * of BranoRoWrapper, and then lets UnityPlayerActivity do its usual work. LxSplashActivity starts
 * this activity, and onCreate is where the wrapper first receives the activity instance.
 */
package com.branoro.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.branoro.framework.BranoRoWrapper;
import com.branoro.util.LxLogger;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Forwards each activity lifecycle event to BranoRoWrapper so the channel SDK sees the same
 * events Unity does. Except in onCreate, the wrapper is called before the superclass.
 */
public class BranoRoActivity extends UnityPlayerActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is logged; the result code and data are passed on untouched.
        LxLogger.d("liblxplugin", "onActivityResult = " + requestCode);
        BranoRoWrapper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        LxLogger.d("liblxplugin", "onBackPressed");
        BranoRoWrapper.onBackPressed();
        // The default back handling still runs after the wrapper call, whatever the channel SDK
        // does with the event.
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LxLogger.d("liblxplugin", "onConfigurationChanged");
        BranoRoWrapper.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * super.onCreate runs first so the activity is fully created before BranoRoWrapper.init
     * receives it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LxLogger.d("liblxplugin", "onCreate");
        super.onCreate(savedInstanceState);
        // Only init receives the live activity; the other callbacks pass just their event
        // arguments to the wrapper.
        BranoRoWrapper.init(this);
    }

    @Override
    protected void onDestroy() {
        LxLogger.d("liblxplugin", "onDestroy");
        BranoRoWrapper.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LxLogger.d("liblxplugin", "onKeyDown");
        BranoRoWrapper.onKeyDown(keyCode, event);
        // Whether the key counts as handled comes only from the superclass result, so the wrapper
        // call cannot change the returned value.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // String concatenation logs the intent through its toString, or the text "null" when no
        // intent is given.
        LxLogger.d("liblxplugin", "intent = " + intent);
        BranoRoWrapper.onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        LxLogger.d("liblxplugin", "onPause");
        BranoRoWrapper.onPause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        LxLogger.d("liblxplugin", "onRestart");
        BranoRoWrapper.onRestart();
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LxLogger.d("liblxplugin", "onRestoreInstanceState");
        BranoRoWrapper.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        LxLogger.d("liblxplugin", "onResume");
        BranoRoWrapper.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LxLogger.d("liblxplugin", "onSaveInstanceState");
        BranoRoWrapper.onSaveInstanceState(outState);
        // The wrapper sees outState before the superclass writes Unity's own state into it.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        LxLogger.d("liblxplugin", "onStart");
        BranoRoWrapper.onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        LxLogger.d("liblxplugin", "onStop");
        BranoRoWrapper.onStop();
        super.onStop();
    }
}
