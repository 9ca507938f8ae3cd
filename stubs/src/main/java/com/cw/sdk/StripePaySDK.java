// Stand-in for the stripe pay SDK: takes no payment; every pay answers unpaid through
// CWSDK.onResult(11, "stripe pay failed"), as MolSDK does for a failed payment.
package com.cw.sdk;

import com.cw.sdk.log.Log;

public class StripePaySDK {

    private static StripePaySDK instance;

    private StripePaySDK() {
    }

    public static StripePaySDK getInstance() {
        if (instance == null) {
            instance = new StripePaySDK();
        }
        return instance;
    }

    public void init(SDKParams params) {
        Log.d("StripePaySDK", "init");
    }

    public void pay(PayParams params) {
        Log.d("StripePaySDK", "pay " + params.getProductId() + " " + params.getPrice());
        CWSDK.getInstance().onResult(11, "stripe pay failed");
    }
}
