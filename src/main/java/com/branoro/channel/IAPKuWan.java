/*
 * Carries out in-app payment for the KuWan channel on top of the CW pay SDK and reports every
 * outcome through LxIAPWrapper.onPayResult. Constructing an instance stores the context and the
 * instance itself in static fields. On the main thread it then maps the SDK's result codes to pay
 * results and starts KuWanWrapper.initSDK. A payForProduct call checks initialization, network and
 * login in that order, logging the user in first if needed, and only then builds PayParams from
 * the product table and hands them to CWPay. Codes sent here are 1 for init, login or parameter
 * errors, 3 for no network, 5 for paid and 6 for failed.
 */
package com.branoro.channel;

import android.content.Context;
import android.util.Base64;

import com.cw.sdk.CWSDK;
import com.cw.sdk.DefaultCWSDKListener;
import com.cw.sdk.PayParams;
import com.cw.sdk.plugin.CWPay;
import com.branoro.framework.LxIAPWrapper;
import com.branoro.framework.LxILoginCallback;
import com.branoro.framework.LxInterfaceIAP;
import com.branoro.framework.BranoRoWrapper;
import com.branoro.framework.LxWrapper;
import com.branoro.util.LxLogger;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Hashtable;

public class IAPKuWan implements LxInterfaceIAP {
    /**
     * Static, so the most recently constructed instance is the one named in every pay result,
     * including results from callbacks registered by earlier instances.
     */
    private static LxInterfaceIAP mAdapter = null;
    private static Context mContext = null;

    public IAPKuWan(Context context) {
        mContext = context;
        mAdapter = this;
        // Setup starts as soon as the object exists; a null developer table would throw
        // NullPointerException in the log call.
        configDeveloperInfo(LxWrapper.getDeveloperInfo());
    }

    private void configDeveloperInfo(final Hashtable<String, String> developerInfo) {
        LxLogger.d("configDeveloperInfo(" + developerInfo.toString() + ")invoked!");
        BranoRoWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LxILoginCallback kuwanListener = new LxILoginCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        IAPKuWan.payResult(6, msg);
                    }

                    @Override
                    public void onSuccessed(int code, String msg) {
                        IAPKuWan.payResult(5, msg);
                    }
                };
                // The pay SDKs answer through CWSDK.onResult: 10 paid, 11 failed.
                CWSDK.getInstance().setSDKListener(new DefaultCWSDKListener() {
                    @Override
                    public void onResult(int code, String msg) {
                        // Any other result code is ignored, so no pay result is sent for it.
                        if (code == 10) {
                            kuwanListener.onSuccessed(code, msg);
                        } else if (code == 11) {
                            kuwanListener.onFailed(code, msg);
                        }
                    }
                });
                if (!KuWanWrapper.initSDK(IAPKuWan.mContext, developerInfo)) {
                    IAPKuWan.payResult(6, "ChannelWrapper.initSDK return false");
                }
            }
        });
    }

    /**
     * Static so the SDK listeners and login callbacks can report without an instance; mAdapter is
     * null if no IAPKuWan has been built yet.
     */
    public static void payResult(final int code, final String reason) {
        LxLogger.d("payResult( " + code + ", " + reason + ") invoked!");
        LxIAPWrapper.onPayResult(mAdapter, code, reason);
    }

    /**
     * Every failure while reading the table, such as a missing key or a non-numeric level, vip or
     * price, lands in the catch and is reported as code 1 instead of reaching CWPay.
     */
    private void payInSDK(final Hashtable<String, String> productInfo) {
        LxLogger.d("pay params:");
        BranoRoWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayParams params = new PayParams();
                    // The decoded text becomes the product id.
                    String extension = new String(Base64.decode(productInfo.get("extension"), Base64.NO_PADDING));
                    LxLogger.d("extension(" + extension + ")");
                    params.setProductId(extension);
                    params.setProductName(IAPKuWan.toUtf8(productInfo.get("productName")));
                    // Price arrives in whole units and is sent in hundredths: "4.99" gives 499,
                    // and intValue drops any further fraction, so "4.999" also gives 499.
                    params.setPrice(new BigDecimal(productInfo.get("price")).multiply(new BigDecimal(100)).intValue());
                    params.setServerId(productInfo.get("serverId"));
                    params.setServerName(IAPKuWan.toUtf8(productInfo.get("serverName")));
                    params.setRoleId(productInfo.get("game_RoleId"));
                    params.setRoleName(IAPKuWan.toUtf8(productInfo.get("game_RoleName")));
                    params.setRoleLevel(Integer.parseInt(productInfo.get("game_TeamLevel")));
                    params.setVip(Integer.parseInt(productInfo.get("vip")));
                    params.setOrderID(productInfo.get("sdkOrderID"));
                    // Currency is fixed to USD whatever the table holds, and the extension sent to
                    // the SDK is always empty.
                    params.setCurrencyCode("USD");
                    params.setCpOrderID(productInfo.get("cpOrderID"));
                    params.setExtension("");
                    CWPay.getInstance().pay(params);
                } catch (Exception e) {
                    LxLogger.e("payInSDK error", e.toString());
                    payResult(1, "payInSDK error");
                }
            }
        });
    }

    /**
     * Encodes to UTF-8 bytes and decodes them back. Null text throws NullPointerException, which
     * is not caught here, while the UnsupportedEncodingException branch leaves the result null.
     */
    public static String toUtf8(String text) {
        String result = null;
        try {
            result = new String(text.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void payForProduct(final Hashtable<String, String> productInfo) {
        LxLogger.d("payForProduct(" + productInfo.toString() + ")invoked!");
        BranoRoWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Init is checked first and ends the call, so no network or login check runs
                // before the SDK is set up.
                if (!KuWanWrapper.isInited()) {
                    IAPKuWan.payResult(1, "init fail");
                    return;
                }
                if (!LxWrapper.networkReachable(IAPKuWan.mContext)) {
                    IAPKuWan.payResult(3, "Network not available!");
                } else if (KuWanWrapper.isLogined()) {
                    IAPKuWan.this.payInSDK(productInfo);
                } else {
                    // Not logged in yet: payment waits for the login flow and only starts on
                    // success, while a failed login reports code 1 with the SDK message appended.
                    KuWanWrapper.userLogin(new LxILoginCallback() {
                        @Override
                        public void onFailed(int code, String msg) {
                            IAPKuWan.payResult(1, "login fail,msg:" + msg);
                        }

                        @Override
                        public void onSuccessed(int code, String msg) {
                            IAPKuWan.this.payInSDK(productInfo);
                        }
                    });
                }
            }
        });
    }
}
