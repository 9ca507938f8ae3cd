/*
 * Fans analytics calls out to every analytics plugin listed by BranoRoManager. Every method other
 * than getInstance ends in a loop that hands LxWrapper each plugin, a method name and the
 * parameter types and values. Several entry points take a "key=value&key1=value1" string, parse it
 * into a map and then reach their map-taking overload. One lazily created instance is shared
 * through getInstance.
 */
package com.branoro.java;

import com.branoro.framework.BranoRoManager;
import com.branoro.framework.LxWrapper;
import com.branoro.util.LxLogger;

import java.util.HashMap;
import java.util.Hashtable;

//日志分析插件基类
public class BranoRoAnalytics {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static BranoRoAnalytics mPluginAnalytics = null;

    public static BranoRoAnalytics getInstance() {
        if (mPluginAnalytics == null) {
            mPluginAnalytics = new BranoRoAnalytics();
        }
        return mPluginAnalytics;
    }

    /**
     * A null type and a null value express a call with no parameters, so each plugin's no-argument
     * method named functionName is targeted. With no plugins registered, nothing happens.
     */
    public void callFunction(String functionName) {

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            LxWrapper.callFunctionObject(obj, functionName, null, null);
        }

    }

    public void callFunctionMap(String functionName, String keyvalue) {

        //“key=value&key1=value1”
        String[] pairs = keyvalue.split("&");
        HashMap<String, String> map = new HashMap<String, String>();

        for (String pair : pairs) {

            // Plain split splits at every '=' and drops trailing empty strings, so only pairs with
            // exactly one '=' and a non-empty value survive. For "a=1&b=&c=2=3&=4" the map is
            // {a=1, ""=4}: b and c are dropped, and a repeated key keeps its last value.
            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }

        LxLogger.d("branoro", "a = " + keyvalue);

        // The raw string is logged above and the parsed map is logged again by the overload, so
        // both forms appear in the debug output.
        callFunctionMap(functionName, map);

    }

    public void callFunctionMap(String functionName,
                                HashMap<String, String> values) {

        LxLogger.d("branoro", "b = " + values.toString());

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            // Every plugin receives the same map instance.
            LxWrapper.callFunctionObject(obj, functionName, HashMap.class, values);

        }

    }

    public void finishLevel(String level) {

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            LxWrapper.callFunctionObject(obj, "finishLevel", String.class,
                    level);
        }

    }

    public void finishTask(String task) {

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            LxWrapper.callFunctionObject(obj, "finishTask", String.class, task);
        }

    }

    public void logError(String key, String value) {

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            // With two arguments the array variant is used, with parameter types and values in
            // matching positions.
            LxWrapper.callFunctionObjectArray(obj, "logError",
                    new Class[]{String.class, String.class}, new Object[]{
                            key, value});
        }

    }

    public void logEvent(String eventId) {

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            LxWrapper.callFunctionObject(obj, "logEvent", String.class,
                    eventId);
        }

    }

    public void logEvent(String eventId, String keyvalue) {

        //“key=value&key1=value1”
        String[] pairs = keyvalue.split("&");
        // A Hashtable is built to fit the Hashtable overload below, and the same one-'=' rule
        // applies, so "id=7&x" yields {id=7}.
        Hashtable<String, String> map = new Hashtable<String, String>();

        for (String pair : pairs) {

            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }

        logEvent(eventId, map);
    }

    public void logEvent(String eventId, Hashtable<String, String> eventKeyValue) {

        // A new HashMap copy is made inside the loop, so each plugin gets its own map and its
        // changes are not seen by the caller or the other plugins.
        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            // The target method must take (String, HashMap) in that order.
            LxWrapper.callFunctionObjectArray(obj, "logEvent", new Class[]{
                    String.class, HashMap.class}, new Object[]{eventId,
                    new HashMap<String, String>(eventKeyValue)});
        }
    }

    /**
     * No timer state is kept in this class, so only the event name passed to begin and to end ties
     * the two calls together.
     */
    public void logTimedEventBegin(String eventName) {

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            LxWrapper.callFunctionObject(obj, "logTimedEventBegin",
                    String.class, eventName);
        }

    }

    public void logTimedEventEnd(String eventName) {

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            LxWrapper.callFunctionObject(obj, "logTimedEventEnd",
                    String.class, eventName);
        }
    }

    public void setCaptureUncaughtException(boolean capture) {

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            LxWrapper.callFunctionObject(obj, "setCaptureUncaughtException",
                    boolean.class, capture);
        }

    }

    public void setDebugMode(boolean debugmode) {

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            // The parameter type given is boolean.class, while the value is autoboxed.
            LxWrapper.callFunctionObject(obj, "setDebugMode", boolean.class,
                    debugmode);
        }

    }

    public void setSessionContinueMillis(int millis) {

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            // Declared as int.class; the int is autoboxed.
            LxWrapper.callFunctionObject(obj, "setSessionContinueMillis",
                    int.class, millis);
        }

    }

    /**
     * Takes a key-value string rather than a level name, so "id=4&mode=hard" is sent as one
     * HashMap {id=4, mode=hard}, while finishLevel sends a plain String.
     */
    public void startLevel(String keyvalue) {

        //“key=value&key1=value1”
        String[] pairs = keyvalue.split("&");
        HashMap<String, String> map = new HashMap<String, String>();

        for (String pair : pairs) {

            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            LxWrapper.callFunctionObject(obj, "startLevel", HashMap.class,
                    map);

        }

    }

    /**
     * Forwarded as a no-argument call, and the order of start and stop is not checked here.
     */
    public void startSession() {

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            LxWrapper.callFunctionObject(obj, "startSession", null, null);

        }

    }

    /**
     * Same parsing and fan-out as startLevel, but each plugin's startTask is called.
     */
    public void startTask(String keyvalue) {

        //“key=value&key1=value1”
        String[] pairs = keyvalue.split("&");
        HashMap<String, String> map = new HashMap<String, String>();

        for (String pair : pairs) {

            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }
        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            LxWrapper.callFunctionObject(obj, "startTask", HashMap.class, map);

        }

    }

    public void stopSession() {

        for (Object obj : BranoRoManager.getInstance().getPluginAnalytics()) {

            LxWrapper.callFunctionObject(obj, "stopSession", null, null);

        }

    }

}
