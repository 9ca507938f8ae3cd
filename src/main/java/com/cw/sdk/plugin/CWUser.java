/*
 * Lazily created singleton that holds one CWUserAdapter and forwards login, logout, account centre
 * and share calls to it.
 */
package com.cw.sdk.plugin;

import android.app.Activity;

import com.cw.sdk.CWUserAdapter;
import com.cw.sdk.GoogleGameUser;

/**
 * User plug-in facade: CWSDK.init starts it, and each call goes to the GoogleGameUser adapter.
 */
public class CWUser {

    private static CWUser instance;

    /**
     * Null until init runs, so login, logout, showAccountCenter and showShareUI throw
     * NullPointerException if called before init.
     */
    private CWUserAdapter userPlugin;

    private CWUser() {
    }

    public static CWUser getInstance() {
        if (instance == null) {
            instance = new CWUser();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Every call to init replaces the adapter with a new GoogleGameUser bound to the given
        // Activity.
        userPlugin = new GoogleGameUser(activity);
    }

    public void login() {
        userPlugin.login();
    }

    public void logout() {
        userPlugin.logout();
    }

    public void showAccountCenter() {
        userPlugin.showAccountCenter();
    }

    public void showShareUI() {
        userPlugin.showShareUI();
    }
}
