/*
 * Payment tile with its own normal and press drawables, whose showPay passes the PayParams to
 * MolSDK.getInstance().pay.
 */
package com.cw.sdk.view;

import android.content.Context;

import com.cw.sdk.MolSDK;
import com.cw.sdk.PayParams;
import com.cw.sdk.R;

public class PayMolItem extends PayWayItem {

    public PayMolItem(Context context) {
        super(context, R.drawable.pay_mol_normal, R.drawable.pay_mol_select);
        desc = "Mol Pay";
    }

    @Override
    void showPay(PayParams payParams) {
    	MolSDK.getInstance().pay(payParams);
    }
}
