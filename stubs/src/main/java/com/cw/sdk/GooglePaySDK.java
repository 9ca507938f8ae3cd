// Stand-in for the google pay SDK: takes no payment; every pay answers unpaid through
// CWSDK.onResult(11, "google pay failed"), as MolSDK does for a failed payment.
package com.cw.sdk;

import com.cw.sdk.log.Log;

public class GooglePaySDK {

    private static GooglePaySDK instance;

    private GooglePaySDK() {
    }

    public static GooglePaySDK getInstance() {
        if (instance == null) {
            instance = new GooglePaySDK();
        }
        return instance;
    }

    public void initSDK(SDKParams params) {
        Log.d("GooglePaySDK", "init");
    }

    public void startPay(PayParams params) {
        Log.d("GooglePaySDK", "pay " + params.getProductId() + " " + params.getPrice());
        CWSDK.getInstance().onResult(11, "google pay failed");
    }
}
