// Stand-in for the mycard pay SDK: takes no payment; every pay answers unpaid through
// CWSDK.onResult(11, "mycard pay failed"), as MolSDK does for a failed payment.
package com.cw.sdk;

import com.cw.sdk.log.Log;

public class MyCardSDK_CW {

    private static MyCardSDK_CW instance;

    private MyCardSDK_CW() {
    }

    public static MyCardSDK_CW getInstance() {
        if (instance == null) {
            instance = new MyCardSDK_CW();
        }
        return instance;
    }

    public void init() {
        Log.d("MyCardSDK_CW", "init");
    }

    public void pay(PayParams params) {
        Log.d("MyCardSDK_CW", "pay " + params.getProductId() + " " + params.getPrice());
        CWSDK.getInstance().onResult(11, "mycard pay failed");
    }
}
