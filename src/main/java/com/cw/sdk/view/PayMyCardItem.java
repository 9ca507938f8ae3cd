/*
 * Payment row for MyCard: uses the mycard drawables, labels itself "MyCard Pay", and showPay
 * forwards the parameters to MyCardSDK_CW's shared instance.
 */
package com.cw.sdk.view;

import android.content.Context;

import com.cw.sdk.MyCardSDK_CW;
import com.cw.sdk.PayParams;
import com.cw.sdk.R;

public class PayMyCardItem extends PayWayItem{

	public PayMyCardItem(Context context) {
		super(context, R.drawable.pay_mycard_normal, R.drawable.pay_mycard_select);
		desc = "MyCard Pay";
	}

	@Override
	void showPay(PayParams payInfo) {
		MyCardSDK_CW.getInstance().pay(payInfo);
	}

}
