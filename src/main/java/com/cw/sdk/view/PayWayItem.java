/*
 * Abstract base for the payment-method rows. Each subclass passes a normal and a pressed drawable
 * ID, may set desc, and implements showPay to hand PayParams to its own payment SDK. getInstance
 * maps a numeric payment id to the matching subclass.
 */
package com.cw.sdk.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.cw.sdk.PayParams;

public abstract class PayWayItem extends RelativeLayout{

	protected String desc;

	private int payBacResNormal;

	private int payBacResPress;

	/**
	 * Ids 1, 3, 4, 5, 6, 7 and 8 each create a row; any other id, 2 included, matches no case and
	 * returns null, so callers must check the result.
	 */
	public static PayWayItem getInstance(int id, Context context){
		PayWayItem payWayItem = null;
		switch (id) {
		case 1:
			payWayItem = new PayGoogleItem(context);
			break;
		case 3:
			payWayItem = new PayMolItem(context);
			break;
		case 4:
			payWayItem = new PayMyCardItem(context);
			break;
		case 5:
			payWayItem = new PayPayPalItem(context);
			break;
		case 6:
			payWayItem = new PayStripeItem(context);
			break;
		case 7:
			payWayItem = new PayOneStoreItem(context);
			break;
		case 8 :
			payWayItem = new PayApkItem(context);
			break;
		}
		return payWayItem;
	}

	/**
	 * Only reachable through the public constructor's this(context), so every item is created with
	 * both background resources.
	 */
	private PayWayItem(Context context) {
		super(context);
	}

	public PayWayItem(Context context, int payBacResNormal,
			int payBacResPress) {
		this(context);
		this.payBacResNormal = payBacResNormal;
		this.payBacResPress = payBacResPress;
	}

	/**
	 * Package-private, so only classes in this package can override or call it.
	 */
	abstract void showPay(PayParams payInfo);

	public int getPayBacResNormal() {
		return payBacResNormal;
	}

	public int getPayBacResPress() {
		return payBacResPress;
	}

	public String getDesc() {
		return desc;
	}

}
