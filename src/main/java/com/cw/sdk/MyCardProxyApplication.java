/*
 * Application entry point that hands each app lifecycle event to CWSDK and sets up Kakao,
 * MultiDex, logging and Facebook app events. attachBaseContext runs first and publishes the
 * instance, which the Kakao adapter later returns as its application context. onCreate then
 * initialises Kakao and CWSDK, and onTerminate clears the instance again.
 */
package com.cw.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.cw.sdk.log.Log;
import com.facebook.appevents.AppEventsLogger;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.KakaoAdapter;
import com.kakao.auth.KakaoSDK;
import com.kakao.util.helper.log.Logger;

/**
 * 代理Application（一切Application的入口）
 *
 */
public class MyCardProxyApplication extends Application {

    /**
     * volatile so reads from other threads see the value set in attachBaseContext.
     */
    private static volatile MyCardProxyApplication instance = null;

    /**
     * Throws IllegalStateException before attachBaseContext has run or after onTerminate.
     */
    public static MyCardProxyApplication getGlobalApplicationContext() {
        if (instance == null)
            throw new IllegalStateException("this application does not inherit com.kakao.GlobalApplication");
        return instance;
    }

    @Override
    public synchronized void onCreate(){
        super.onCreate();

        try {

            // A Kakao init failure is logged and does not stop the CWSDK setup below.
            KakaoSDK.init(adapter);

        }catch (Exception e){
            Logger.e(e);
        }
        CWSDK.getInstance().onAppCreate(this);

        // Runs after onAppCreate and uses the application CWSDK holds rather than this.
        AppEventsLogger.activateApp(CWSDK.getInstance().getApplication());
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Set before anything else so code run during attach can already reach the instance.
        instance = this;

        super.attachBaseContext(base);

        try {
            // A MultiDex failure is only printed; startup continues.
            MultiDex.install(base);
        } catch (Exception e){
            e.printStackTrace();
        }
        Log.init(base);

        CWSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CWSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        CWSDK.getInstance().onTerminate();
        instance = null;
    }

    /**
     * Field initialised at construction, so it already exists when onCreate passes it to
     * KakaoSDK.init.
     */
    private final KakaoAdapter adapter = new KakaoAdapter() {

        @Override
        public IApplicationConfig getApplicationConfig() {
            return new IApplicationConfig() {
                @Override
                public Context getApplicationContext() {
                    return MyCardProxyApplication.getGlobalApplicationContext();
                }
            };
        }
    };
}
