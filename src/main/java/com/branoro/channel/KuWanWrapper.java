/*
 * Holds the KuWan channel's init and login state in static fields and drives the CW SDK's setup
 * and login. initSDK runs once: it records the context and its activity, registers activity
 * callbacks that forward lifecycle events to CWSDK, and posts CWSDK init to the main thread.
 * userLogin installs an auth listener and starts the CW login. A successful auth stores the user
 * id and hands the token to getAccessToken, whose background request to the "kuwan" login server
 * decides the caller's result and sets the logged-in flag. IAPKuWan reads isInited and isLogined
 * to decide whether a payment may start.
 */
package com.branoro.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cw.sdk.CWSDK;
import com.cw.sdk.DefaultCWSDKListener;
import com.cw.sdk.plugin.CWUser;
import com.cw.sdk.utils.CWHttpUtils;
import com.cw.sdk.verify.UToken;
import com.branoro.framework.LxIActivityCallback;
import com.branoro.framework.LxILoginCallback;
import com.branoro.framework.BranoRoWrapper;
import com.branoro.framework.LxUserWrapper;
import com.branoro.util.LxLogger;
import com.branoro.util.LxSdkHttpListener;
import com.branoro.util.LxUtil;

import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class KuWanWrapper {
    private static Context mContext = null;
    private static Activity mActivity = null;
    /**
     * Only ever set to true, and only in getAccessToken's ok branch.
     */
    private static boolean isLogined = false;
    private static boolean isInited = false;
    /**
     * Empty until the first successful auth, then the user id of the most recent one.
     */
    private static String sUid = "";
    public static String TAG = "kuwan";

    public static void getAccessToken(final String token, final String uid, final LxILoginCallback listener) {
        // Each call starts its own thread so the HTTP request stays off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Hashtable<String, String> params = new Hashtable<>();
                params.put("uid", uid);
                params.put("session", token);
                LxLogger.e(KuWanWrapper.TAG, "getAccessTokenParams: uid=" + uid);
                LxSdkHttpListener httpListener = new LxSdkHttpListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            LxLogger.e(KuWanWrapper.TAG, "getAccessToken:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String loginStatus = jsonObject.optString("status");
                            // optString returns "" for a missing key rather than null, so a
                            // response without a status fails the same way as any value other than
                            // "ok".
                            if (loginStatus == null || !loginStatus.equals("ok")) {
                                listener.onFailed(0, "");
                                return;
                            }
                            // The flag is set before onSuccessed so the listener already sees the
                            // user as logged in; the "ext" field becomes the success message with
                            // code 1.
                            KuWanWrapper.isLogined = true;
                            String ext = jsonObject.optString("ext");
                            if (ext == null) {
                                ext = "";
                            }
                            listener.onSuccessed(1, ext);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(0, e.getMessage());
                        }
                    }

                    @Override
                    public void onError() {
                        listener.onFailed(0, "login onerror");
                    }
                };
                LxUserWrapper.getAccessToken(KuWanWrapper.mContext, params, LxUserWrapper.getLoginServerIP("kuwan"), httpListener);
            }
        }).start();
    }

    public static String getUserID() {
        return sUid;
    }

    /**
     * Returns true on every call; a second call sees the flag and keeps the first context and
     * activity.
     */
    public static boolean initSDK(Context context, Hashtable<String, String> properties) {
        if (isInited) {
            return isInited;
        }
        // The flag is set before the posted CWSDK init runs, so isInited can be true while CWSDK
        // is still uninitialized.
        isInited = true;
        mContext = context;
        mActivity = LxUtil.getActivity(context);
        setActivityCallback();
        BranoRoWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CWSDK.getInstance().init(KuWanWrapper.mActivity);
                // onCreate is called by hand right after init, because the callbacks registered
                // above carry only later events.
                CWSDK.getInstance().onCreate();
            }
        });
        return isInited;
    }

    public static boolean isInited() {
        return isInited;
    }

    public static boolean isLogined() {
        return isLogined;
    }

    protected static void setActivityCallback() {
        BranoRoWrapper.setActivityCallback(new LxIActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                CWSDK.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            // Key presses and saved or restored state are not passed to CWSDK; these three methods
            // stay empty.
            @Override
            public void OnKeyDown(int keyCode, KeyEvent keyevent) {
            }

            @Override
            public void onBackPressed() {
                CWSDK.getInstance().onBackPressed();
            }

            @Override
            public void onConfigurationChanged(Configuration config) {
                CWSDK.getInstance().onConfigurationChanged(config);
            }

            @Override
            public void onDestroy() {
                CWSDK.getInstance().onDestroy();
            }

            @Override
            public void onNewIntent(Intent intent) {
                CWSDK.getInstance().onNewIntent(intent);
            }

            @Override
            public void onPause() {
                CWSDK.getInstance().onPause();
            }

            @Override
            public void onRestart() {
                CWSDK.getInstance().onRestart();
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
            }

            @Override
            public void onResume() {
                CWSDK.getInstance().onResume();
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
            }

            @Override
            public void onStart() {
                CWSDK.getInstance().onStart();
            }

            @Override
            public void onStop() {
                CWSDK.getInstance().onStop();
            }
        });
    }

    public static void userLogin(final LxILoginCallback listener) {
        BranoRoWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The listener is set before CWUser login starts, so the auth result reaches this
                // callback.
                CWSDK.getInstance().setSDKListener(new DefaultCWSDKListener() {
                    @Override
                    public void onAuthResult(UToken authResult) {
                        // An unsuccessful auth result calls onFailed on the listener.
                        if (authResult.isSuc()) {
                            LxLogger.e(KuWanWrapper.TAG, "authResult.getUserID():" + authResult.getUserID());
                            final String token = authResult.getToken();
                            KuWanWrapper.sUid = String.valueOf(authResult.getUserID());
                            // Two requests go out together. Only getAccessToken's reply decides
                            // the listener's outcome, while the post of the token and user ID to
                            // the same server runs on its own thread and its result is not read.
                            KuWanWrapper.getAccessToken(token, KuWanWrapper.sUid, listener);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> param = new HashMap<>();
                                    param.put("token", token);
                                    param.put("userID", KuWanWrapper.sUid);
                                    CWHttpUtils.httpPost(LxUserWrapper.getLoginServerIP("kuwan"), param);
                                }
                            }).start();
                        } else {
                            listener.onFailed(0, "auth fail");
                        }
                    }
                });
                CWUser.getInstance().login();
            }
        });
    }
}
