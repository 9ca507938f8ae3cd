/*
 * Adds APK Pay as one of the pay ways. It passes its normal and selected icons and its label to
 * PayWayItem, and when chosen it hands the order to APKPaySDK.
 */
package com.cw.sdk.view;

import android.content.Context;

import com.cw.sdk.APKPaySDK;
import com.cw.sdk.PayParams;
import com.cw.sdk.R;

public class PayApkItem extends PayWayItem {

    public PayApkItem(Context context) {
        super(context, R.drawable.pay_apk_normal, R.drawable.pay_apk_select);
        desc = "APK Pay";
    }

    @Override
    void showPay(PayParams payInfo) {
        APKPaySDK.getInstance().pay(payInfo);
    }
}
