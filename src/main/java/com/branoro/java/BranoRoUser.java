/*
 * Passes user and login calls to the single user plugin returned by BranoRoManager through
 * LxWrapper and casts the plugin's replies to the caller's type. getChannelID asks LxWrapper
 * directly instead of the plugin. Results coming back from the plugin reach the app through
 * onCallBack and the one static listener stored by setListener.
 */
package com.branoro.java;

import com.branoro.framework.LxISDKListener;
import com.branoro.framework.BranoRoManager;
import com.branoro.framework.LxWrapper;
import com.branoro.util.LxLogger;

import java.util.HashMap;
import java.util.Map;

public class BranoRoUser {
    private static BranoRoUser m_instance = null;
    private static LxISDKListener m_Listener = null;

    public static BranoRoUser getInstance() {
        if (m_instance == null) {
            m_instance = new BranoRoUser();
        }
        return m_instance;
    }

    public void Init() {

        LxLogger.d("BranoRoUser Init");

        if (BranoRoManager.getInstance() == null) {

            LxLogger.d("BranoRoUser Init null1");

            if (BranoRoManager.getInstance().getPluginUser() == null) {
                LxLogger.d("BranoRoUser Init null2");
            }
        }

        // The checks above only log, and this call is made in every case.
        LxWrapper.callFunctionObject(BranoRoManager.getInstance().getPluginUser(), "Init", null, null);

    }

    public void callFunction(String functionName) {

        LxWrapper.callFunctionObject(BranoRoManager.getInstance().getPluginUser(), functionName, null, null);

    }

    /**
     * Parsed with the same rules as BranoRoAnalytics.callFunctionMap: exactly one '=' per pair,
     * and later keys overwrite.
     */
    public void callFunctionMap(String functionName, String keyvalue) {

        //“key=value&key1=value1”
        String[] pairs = keyvalue.split("&");

        Map<String, String> map = new HashMap<String, String>();

        for (String pair : pairs) {

            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }

        this.callFunctionMap(functionName, map);
    }

    public void callFunctionMap(String functionName, Map<String, String> values) {

        // Map.class is given as the parameter type here, where BranoRoAnalytics gives
        // HashMap.class.
        LxWrapper.callFunctionObject(BranoRoManager.getInstance().getPluginUser(), functionName, Map.class, values);

    }

    public String getChannelID() {

        return LxWrapper.getChannelId();

    }

    public String getUserCahnnelID() {

        // Asks the plugin's GetChannel method, which is a different source from the LxWrapper
        // channel id that getChannelID returns.
        return (String) LxWrapper.callFunctionObject(BranoRoManager.getInstance().getPluginUser(), "GetChannel", null, null);

    }

    public String getUserID() {

        return (String) LxWrapper.callFunctionObject(BranoRoManager.getInstance().getPluginUser(), "getUserID", null, null);

    }

    public boolean isFunctionSupported(String functionName) {

        Object result = LxWrapper.callFunctionObject(BranoRoManager.getInstance().getPluginUser(), "isSupportFunction", String.class, functionName);
        // A null reply counts as not supported, and any other reply is cast to boolean.
        return result == null ? false : (boolean) result;

    }

    public boolean isLogined() {

        // The reply is cast straight to boolean, so the plugin method must return a Boolean.
        return (boolean) LxWrapper.callFunctionObject(BranoRoManager.getInstance().getPluginUser(), "isLogined", null, null);

    }

    public void login() {

        LxWrapper.callFunctionObject(BranoRoManager.getInstance().getPluginUser(), "login", null, null);

    }

    public void onCallBack(int flag, String info) {

        if (m_Listener != null) {
            m_Listener.onCallBack(flag, info);
        }
    }

    public void setListener(LxISDKListener listener) {

        m_Listener = listener;
    }
}
