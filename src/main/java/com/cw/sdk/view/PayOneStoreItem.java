/*
 * Payment row for OneStore: uses the onestore drawables, labels itself "OneStore Pay", and showPay
 * forwards the parameters to OneStorePaySDK's shared instance.
 */
package com.cw.sdk.view;

import android.content.Context;

import com.cw.sdk.OneStorePaySDK;
import com.cw.sdk.PayParams;
import com.cw.sdk.R;

public class PayOneStoreItem extends PayWayItem{

	public PayOneStoreItem(Context context) {
		super(context, R.drawable.pay_onestore_normal, R.drawable.pay_onestore_selectl);
		desc = "OneStore Pay";
	}

	@Override
	void showPay(PayParams payInfo) {
		OneStorePaySDK.getInstance().pay(payInfo);
	}
}
