/*
 * Lazily created shared object through which the game Activity, the application and the SDK's
 * plug-ins meet. init() stores the Activity, reads the developer properties from assets and hands
 * them to the user and pay plug-ins. getAppID, getCurrChannel and the auth step read those params,
 * so init must run first. Login results are authenticated off the main thread, and the token is
 * stored and announced on it; other results, role updates and pay events go straight to every
 * listener on the calling thread.
 */
package com.cw.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.cw.sdk.log.Log;
import com.cw.sdk.plugin.CWPay;
import com.cw.sdk.plugin.CWUser;
import com.cw.sdk.utils.CWHttpUtils;
import com.cw.sdk.verify.UToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared entry of the SDK: the game Activity, the params, the login token and role, the
 * listeners and the activity callbacks.
 */
public class CWSDK {

    private static final String CONFIG_FILE = "cw_developer_config.properties";

    /**
     * Created by the first getInstance() call and kept from then on.
     */
    private static CWSDK instance;

    /**
     * Set by onAppAttachBaseContext or onAppCreate; whichever runs later wins.
     */
    private Application application;
    /**
     * Null until init(), which AnnouncementTask treats as a reason to fail.
     */
    private Activity context;
    private SDKParams developInfo;
    /**
     * Replaced on every login result, successful or not.
     */
    private UToken tokenData;
    private RoleExtraData roleData;

    private List<ICWSDKListener> listeners = new ArrayList<ICWSDKListener>();
    /**
     * Adapters are only ever added, so adding the same adapter twice makes it hear each event
     * twice.
     */
    private List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<ActivityCallbackAdapter>();

    private CWSDK() {
    }

    public static CWSDK getInstance() {
        if (instance == null) {
            instance = new CWSDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context context) {
        // Only the application is kept; the context argument is not stored.
        this.application = application;
    }

    public void onAppCreate(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onTerminate() {
        Log.d("CWSDK", "onTerminate");
    }

    /**
     * Keeps the Activity and loads the params before the user and pay plug-ins start, since both
     * read them.
     */
    public void init(Activity context) {
        this.context = context;
        // Must come before the plug-in inits, since CWPay receives developInfo directly.
        this.developInfo = loadSDKParams(context);
        CWUser.getInstance().init(context);
        CWPay.getInstance().init(developInfo);
    }

    private SDKParams loadSDKParams(Context context) {
        // A missing or unreadable config file is printed and skipped, and SDKParams is then built
        // from empty properties.
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_FILE);
            // Read as UTF-8 through a Reader, since Properties.load on a raw stream assumes
            // ISO-8859-1 and would garble non-ASCII values.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the asset stream is released whether or not loading failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new SDKParams(properties);
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public int getAppID() {
        // Reads the "AppID" key; before init() developInfo is null and this throws.
        return developInfo.getInt("AppID");
    }

    public int getCurrChannel() {
        return developInfo.getInt("Channel");
    }

    public UToken getUToken() {
        return tokenData;
    }

    public RoleExtraData getRoleData() {
        return roleData;
    }

    /**
     * Keeps one listener per listener class: a new listener replaces an earlier one of the same
     * class, and listeners of other classes stay beside it.
     */
    public void setSDKListener(ICWSDKListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            // Compares exact runtime classes, so two anonymous listeners written in different
            // places are different classes and both stay.
            if (listeners.get(i).getClass() == listener.getClass()) {
                listeners.set(i, listener);
                return;
            }
        }
        listeners.add(listener);
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallbacks.add(callback);
    }

    public void runOnMainThread(Runnable runnable) {
        // post always queues the runnable, so it runs later on the main looper even when called
        // from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Posts every top-level field of the login JSON as a form to the authUrl off the main thread,
     * then hands the answer as a UToken to the listeners on the main thread. A failed request or
     * answer gives a UToken whose isSuc is false.
     */
    public void onLoginResult(final String result) {
        Log.d("CWSDK", "onLoginResult:" + result);
        // auth() makes a blocking HTTP call, which Android does not allow on the main thread, so
        // it runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UToken token = auth(result);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored before the listeners are told, so getUToken() inside onAuthResult
                        // already returns this token.
                        tokenData = token;
                        for (ICWSDKListener listener : listeners) {
                            listener.onAuthResult(token);
                        }
                    }
                });
            }
        }).start();
    }

    private UToken auth(String result) {
        // Every field is sent through optString, so numbers and nested objects go as their string
        // forms; invalid JSON leaves the map empty and the post still goes out with no fields.
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(result);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The address comes from the authUrl key of the developer properties; a null response
        // gives a failed token.
        String response = CWHttpUtils.httpPost(developInfo.getString("authUrl"), params);
        Log.d("CWSDK", "auth result:" + response);
        if (response == null) {
            return new UToken();
        }
        try {
            JSONObject json = new JSONObject(response);
            // Only state 1 counts as success, and a missing state reads as 0 through optInt;
            // {"state":1,"data":{"userID":42}} gives a token with userID 42 and empty strings for
            // the rest.
            if (json.optInt("state") != 1) {
                return new UToken();
            }
            // getJSONObject throws when data is missing, which lands in the catch and gives a
            // failed token.
            JSONObject data = json.getJSONObject("data");
            return new UToken(data.optInt("userID"), data.optString("sdkUserID"),
                    data.optString("sdkUserName"), data.optString("token"), data.optString("extension"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new UToken();
        }
    }

    public void updateRole(RoleExtraData data) {
        // Stored before notifying, so listeners reading getRoleData() see the new role.
        this.roleData = data;
        for (ICWSDKListener listener : listeners) {
            listener.onUpdateRole(data);
        }
    }

    public void onResult(int code, String msg) {
        Log.d("CWSDK", "onResult:" + code + ", " + msg);
        // Listeners are called on the caller's thread, in the order they were first added.
        for (ICWSDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public void onPayResult(PayResult result) {
        for (ICWSDKListener listener : listeners) {
            listener.onPayResult(result);
        }
    }

    public void onAddedToCart(PayParams params) {
        for (ICWSDKListener listener : listeners) {
            listener.onAddedToCart(params);
        }
    }

    public void onCreate() {
        // Every lifecycle method here forwards to each adapter in the order it was added, on the
        // caller's thread.
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onCreate();
        }
    }

    public void onStart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onResume() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onRestart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onBackPressed() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onBackPressed();
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }
}
