/*
 * Lazily created singleton that hands the settings and every PayParams straight on to MainSDK;
 * CWPay itself keeps no state.
 */
package com.cw.sdk.plugin;

import com.cw.sdk.MainSDK;
import com.cw.sdk.PayParams;
import com.cw.sdk.SDKParams;

/**
 * Pay plug-in facade: CWSDK.init starts it, and each payment goes to MainSDK.
 */
public class CWPay {

    private static CWPay instance;

    private CWPay() {
    }

    public static CWPay getInstance() {
        if (instance == null) {
            instance = new CWPay();
        }
        return instance;
    }

    /**
     * Passes the settings object itself to MainSDK.
     */
    public void init(SDKParams params) {
        MainSDK.getInstance().init(params);
    }

    public void pay(PayParams params) {
        MainSDK.getInstance().pay(params);
    }
}
