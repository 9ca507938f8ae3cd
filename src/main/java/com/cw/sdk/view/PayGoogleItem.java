/*
 * Payment tile for Google in-app billing. It gives its normal and press drawables to PayWayItem,
 * and showPay passes the PayParams to GooglePaySDK.getInstance().startPay.
 */
package com.cw.sdk.view;

import android.content.Context;

import com.cw.sdk.GooglePaySDK;
import com.cw.sdk.PayParams;
import com.cw.sdk.R;

/**
 * Google pay way  item
 */
public class PayGoogleItem extends PayWayItem {

    /**
     * Pay Google
     * @param context context
     */
    public PayGoogleItem(Context context) {
        super(context, R.drawable.pay_google_normal, R.drawable.pay_google_select);
        desc = "Google In App Billing";
    }

    /**
     * show google pay
     * @param payParams pay parameter
     */
    @Override
    void showPay(PayParams payParams) {
    	GooglePaySDK.getInstance().startPay(payParams);
    }
}
