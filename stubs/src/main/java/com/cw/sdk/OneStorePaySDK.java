// Stand-in for the onestore pay SDK: takes no payment; every pay answers unpaid through
// CWSDK.onResult(11, "onestore pay failed"), as MolSDK does for a failed payment.
package com.cw.sdk;

import com.cw.sdk.log.Log;

public class OneStorePaySDK {

    private static OneStorePaySDK instance;

    private OneStorePaySDK() {
    }

    public static OneStorePaySDK getInstance() {
        if (instance == null) {
            instance = new OneStorePaySDK();
        }
        return instance;
    }

    public void pay(PayParams params) {
        Log.d("OneStorePaySDK", "pay " + params.getProductId() + " " + params.getPrice());
        CWSDK.getInstance().onResult(11, "onestore pay failed");
    }
}
