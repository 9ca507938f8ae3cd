/*
 * Lazily created singleton. login answers synchronously, before it returns and on the caller's
 * thread, so CWLoginActivity's onLogin runs inside the click handler. logout likewise calls its
 * listener at once.
 */
package com.cw.sdk.ui;

import android.app.Activity;
import android.content.Intent;

import com.cw.sdk.log.Log;

/**
 * Stand-in for the Google, Facebook, Naver and Kakao sign-in services: they are not rebuilt here.
 * A guest sign-in needs no service and uses the device id as its openId. Every other type answers
 * at once with an account made from the type and the device id, labelled as this stand-in's.
 */
public class CWLoginContext {

    private static CWLoginContext instance;

    private CWLoginContext() {
    }

    public static CWLoginContext getInstance() {
        if (instance == null) {
            instance = new CWLoginContext();
        }
        return instance;
    }

    public interface LoginListener {
        void onSuccess(UserResult result);

        void onFailed(String msg);
    }

    public interface LogoutListener {
        void logout();
    }

    /**
     * Types "guest", "google", "facebook", "naver" and "kakao" sign in; any other type fails.
     */
    public void login(Activity activity, String type, LoginListener listener) {
        Log.d("CWLogin", "login type:" + type);
        // The device key is computed for every call, even for a type that then fails.
        String deviceId = DeviceUtil.getMD5UniqueId(activity);
        UserResult result;
        if ("guest".equals(type)) {
            // A guest account has an empty token and the display name "Guest".
            result = new UserResult(type, deviceId, "", "Guest");
        } else if ("google".equals(type) || "facebook".equals(type)
                || "naver".equals(type) || "kakao".equals(type)) {
            // openId and token are each a fixed prefix joined by hyphens to the type and the
            // device key, so the same device and type always give the same openId; for example,
            // "naver" and key k give an openId ending in "naver-k".
            result = new UserResult(type, "standin-" + type + "-" + deviceId,
                    "standin-token-" + type + "-" + deviceId, "Stand-in " + type + " account");
        } else {
            // Names are compared case-sensitively, so "Google" fails; the return ensures onSuccess
            // never runs after onFailed.
            listener.onFailed("unknown login type:" + type);
            return;
        }
        listener.onSuccess(result);
    }

    /**
     * The real services take their sign-in results here; the stand-in starts no screen of its
     * own, so there is nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The stand-in keeps no session, so signing out of a type is done at once.
     */
    public void logout(String type, LogoutListener listener, Activity activity) {
        Log.d("CWLogin", "logout type:" + type);
        // Called on the caller's thread before logout returns, whatever the type.
        listener.logout();
    }
}
