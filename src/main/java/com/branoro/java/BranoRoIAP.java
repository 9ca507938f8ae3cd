/*
 * Forwards purchase requests to the single IAP plugin held by BranoRoManager and relays (flag,
 * info) results to the listener last passed to setListener. The listener is static and dropped
 * results go nowhere until one is set. Both payForProduct forms end in one LxWrapper call with a
 * Hashtable.
 */
package com.branoro.java;

import com.branoro.framework.LxISDKListener;
import com.branoro.framework.BranoRoManager;
import com.branoro.framework.LxWrapper;

import java.util.Hashtable;

//游戏内支付插件基类

public class BranoRoIAP {
    private static BranoRoIAP m_instance = null;
    private static LxISDKListener m_Listener = null;

    public static BranoRoIAP getInstance() {
        if (m_instance == null) {
            m_instance = new BranoRoIAP();
        }
        return m_instance;
    }

    public void onCallBack(int flag, String info) {

        if (m_Listener != null) {
            m_Listener.onCallBack(flag, info);
        }
    }

    public void payForProduct(String param) {

        String[] pairs = param.split("&");
        Hashtable<String, String> map = new Hashtable<String, String>();

        for (String pair : pairs) {

            // split only at the first '=', so values may contain '='
            String[] keyValue = pair.split("=", 2);

            // With a limit of 2, empty values are kept: "sku=a1&note=" gives {sku=a1, note=""},
            // while a pair with no '=' is still dropped.
            if (keyValue.length == 2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }

        this.payForProduct(map);
    }

    public void payForProduct(Hashtable<String, String> purchaseInfo) {

        LxWrapper.callFunctionObject(BranoRoManager.getInstance()
                .getPluginIAP(), "payForProduct", Hashtable.class,
                purchaseInfo);

    }

    public void setListener(LxISDKListener listener) {

        m_Listener = listener;
    }
}
