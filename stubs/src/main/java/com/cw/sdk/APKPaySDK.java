// Stand-in for the apk pay SDK: takes no payment; every pay answers unpaid through
// CWSDK.onResult(11, "apk pay failed"), as MolSDK does for a failed payment.
package com.cw.sdk;

import com.cw.sdk.log.Log;

public class APKPaySDK {

    private static APKPaySDK instance;

    private APKPaySDK() {
    }

    public static APKPaySDK getInstance() {
        if (instance == null) {
            instance = new APKPaySDK();
        }
        return instance;
    }

    public void init(SDKParams params) {
        Log.d("APKPaySDK", "init");
    }

    public void pay(PayParams params) {
        Log.d("APKPaySDK", "pay " + params.getProductId() + " " + params.getPrice());
        CWSDK.getInstance().onResult(11, "apk pay failed");
    }
}
