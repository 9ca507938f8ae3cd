// Stand-in for the paypal pay SDK: takes no payment; every pay answers unpaid through
// CWSDK.onResult(11, "paypal pay failed"), as MolSDK does for a failed payment.
package com.cw.sdk;

import com.cw.sdk.log.Log;

public class PayPalSDK {

    private static PayPalSDK instance;

    private PayPalSDK() {
    }

    public static PayPalSDK getInstance() {
        if (instance == null) {
            instance = new PayPalSDK();
        }
        return instance;
    }

    public void initSDK(SDKParams params) {
        Log.d("PayPalSDK", "init");
    }

    public void pay(PayParams params) {
        Log.d("PayPalSDK", "pay " + params.getProductId() + " " + params.getPrice());
        CWSDK.getInstance().onResult(11, "paypal pay failed");
    }
}
