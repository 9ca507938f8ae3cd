/*
 * Payment row for PayPal: uses the paypal drawables, sets its own description text, and showPay
 * forwards the parameters to PayPalSDK's shared instance.
 */
package com.cw.sdk.view;

import android.content.Context;

import com.cw.sdk.PayPalSDK;
import com.cw.sdk.PayParams;
import com.cw.sdk.R;

public class PayPayPalItem extends PayWayItem{

	public PayPayPalItem(Context context) {
		super(context, R.drawable.pay_paypal_normal, R.drawable.pay_paypal_select);
		desc = "PayPal for Android Client";
	}

	@Override
	void showPay(PayParams payInfo) {
		PayPalSDK.getInstance().pay(payInfo);
	}

}
