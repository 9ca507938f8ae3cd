/*
 * Stripe payment row using the creditcard drawables; desc is never set, so getDesc returns null,
 * and showPay forwards the parameters to StripePaySDK.
 */
package com.cw.sdk.view;

import android.content.Context;

import com.cw.sdk.PayParams;
import com.cw.sdk.R;
import com.cw.sdk.StripePaySDK;

public class PayStripeItem extends PayWayItem{

	public PayStripeItem(Context context) {
		super(context, R.drawable.pay_creditcard_normal, R.drawable.pay_creditcard_select);
	}

	@Override
	void showPay(PayParams payInfo) {
		StripePaySDK.getInstance().pay(payInfo);
	}

}
