/*
 * Wraps the MOL payment library. initSDK reads test mode, keys and currency from SDKParams and
 * creates one MOLPayment. pay turns a PayParams into the request Bundle and starts the payment,
 * and the shared listener reports the outcome to CWSDK. The params of the last started payment are
 * kept in payParams so the listener can fill the PayResult. initSDK must succeed before pay;
 * otherwise molPayment stays null and pay only logs the exception.
 */
package com.cw.sdk;

import android.os.Bundle;

import com.cw.sdk.log.Log;
import com.google.gson.Gson;
import com.mol.payment.MOLPayment;
import com.mol.payment.PaymentListener;

public class MolSDK {

    private static MolSDK instance;
    private boolean testMode;
    private String secretKey;
    private String applicationCode;
    private PayParams payParams;
    private String currencyCode;
    private MOLPayment molPayment;

    /**
     * Only statusCode 1 is handled; any other code reports nothing. A result of "A10000" counts as
     * success: a PayResult is sent when the params are known, then onResult(10); any other result,
     * including a null msg from a missing bundle, gives onResult(11).
     */
    private PaymentListener paymentListener = new PaymentListener() {
        @Override
        public void onBack(int statusCode, Bundle data) {
            String msg = null;
            try {
                msg = data.getString("result");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (statusCode == 1) { // 支付返回代码
                if ("A10000".equals(msg)) {
                    if (payParams != null) {
                        PayResult payResult = new PayResult();
                        payResult.setProductID(payParams.getProductId());
                        payResult.setProductName(payParams.getProductName());
                        // The whole PayParams is serialised to JSON as the extension.
                        payResult.setExtension(new Gson().toJson(payParams));
                        CWSDK.getInstance().onPayResult(payResult);
                    }
                    CWSDK.getInstance().onResult(10, "mol pay success");
                } else {
                    CWSDK.getInstance().onResult(11, "mol pay failed");
                }
            }
        }
    };

    private MolSDK() {

    }

    public static MolSDK getInstance() {
        if (instance == null) {
            instance = new MolSDK();
        }
        return instance;
    }

    /**
     * Test mode is set globally before the MOLPayment instance is built; an exception is logged
     * and leaves molPayment null.
     */
    public void initSDK(SDKParams params) {
        parseParams(params);
        try {
            MOLPayment.setTestMode(testMode);
            molPayment = new MOLPayment(CWSDK.getInstance().getContext(), secretKey, applicationCode);
        } catch (Exception e) {
            e.printStackTrace();
            logDebug("mol sdk init failed with exception :" + e.getMessage());
        }
    }

    /**
     * 解析初始化参数
     */
    private void parseParams(SDKParams sdkParams) {
        testMode = sdkParams.getBoolean("mol_testMode");
        secretKey = sdkParams.getString("mol_secretKey");
        applicationCode = sdkParams.getString("mol_applicationCode");
        currencyCode = sdkParams.getString("mol_currencyCode");
    }

    public void pay(PayParams params) {
        Bundle data = new Bundle();
        logDebug(params.getOrderID());
        logDebug(params.getPrice() + "");
        logDebug(currencyCode);
        logDebug(params.getRoleId());
        logDebug(params.getProductDesc());
        data.putString("referenceId", params.getOrderID()); // 设置参考编号
        // The amount is the price as given, not multiplied by 100 as in MainSDK's order request.
        data.putLong("amount", params.getPrice()); // 设置金额
        data.putString("currencyCode", currencyCode); // 币种
        data.putString("customerId", params.getRoleId()); // 设置用户ID
        data.putString("description", params.getProductDesc()); // 设置内容描述

        try {
            molPayment.pay(CWSDK.getInstance().getContext(), data, paymentListener);
            // Recorded only after pay returns without throwing, so a failed start does not replace
            // the previous params.
            payParams = params;
        } catch (Exception e) {
            e.printStackTrace();
            logDebug("exception in mol pay :" + e.getMessage());
        }

    }

    private void logDebug(String msg) {
        Log.d("MolSDK", msg);
    }

}
