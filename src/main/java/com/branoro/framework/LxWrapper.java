/*
 * Static helpers for the SDK's setup and plugin calls. analysisParamInfoInfo reads LxParamInfo.xml
 * from assets with getFileStr, Base64-decodes it with pluginDecode and stores every XML attribute
 * in the shared mInfo table that getDeveloperInfo hands out, so it has to run before that table is
 * read. The channel getters read application meta-data through BranoRoWrapper's context and fall
 * back to defaults or null. The two callFunction methods invoke a named method by reflection and
 * turn every caught failure into a null result.
 */
package com.branoro.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.Xml;

import com.branoro.util.LxLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

public class LxWrapper {
    /**
     * Flat attribute-name to value table filled by analysisParamInfoInfo; nothing here clears it,
     * so a second parse overwrites matching names and keeps the rest.
     */
    private static Hashtable<String, String> mInfo = new Hashtable<String, String>();

    // 解析LxParamInfo文件的内容
    public static void analysisParamInfoInfo(Context context) {
        String s = LxWrapper.getFileStr(context, "LxParamInfo.xml");
        XmlPullParser parser = Xml.newPullParser();
        try {
            // The content is decoded twice, once for the log and once for the parser; malformed
            // Base64 throws inside the try, so nothing new is stored.
            LxLogger.d("analysisParamInfoInfo:" + LxWrapper.pluginDecode(s));
            parser.setInput(new StringReader(LxWrapper.pluginDecode(s)));
            String name = "";
            String value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
                    .next()) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:// 文档开始事件,可以进行数据初始化
                        break;
                    // Element names and nesting are ignored: every attribute of every tag goes
                    // into one table, and a name seen twice keeps the later value, e.g. two tags
                    // each with an appId attribute leave only the second value.
                    case XmlPullParser.START_TAG:
                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            name = parser.getAttributeName(i);
                            value = parser.getAttributeValue(i);
                            LxWrapper.mInfo.put(name, value);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any parse error ends the loop; attributes stored before the error stay in mInfo.
            e.printStackTrace();
        }

    }

    // 不规则回调方法
    public static Object callFunctionObject(Object target, String functionName,
                                           Class<?> paramClass, Object param) {
        // A null target returns null without lookup, the same result as a void method or any
        // caught failure, so callers cannot tell these cases apart.
        if (target == null)

            return null;
        try {
            Class<?> classObj = target.getClass();
            LxLogger.d("classObj = " + classObj + " functionName = "
                    + functionName + " paramClass = " + paramClass);
            Method method = null;
            if (paramClass == null) {
                // getDeclaredMethod searches only the runtime class itself, so an inherited method
                // gives NoSuchMethodException, caught below; private methods are not made
                // accessible, so invoking one throws IllegalAccessException.
                method = classObj.getDeclaredMethod(functionName);
            } else {
                method = classObj.getDeclaredMethod(functionName, paramClass);
            }
            // A null param calls the method with no arguments, so null cannot be passed to a
            // one-parameter method; that mismatch throws IllegalArgumentException and returns
            // null.
            return param != null ? method.invoke(target, param) : method.invoke(target);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object callFunctionObjectArray(Object target,
                                                String functionName, Class<?>[] paramClass, Object[] param) {
        // Same lookup rules as callFunctionObject. The array is passed as invoke's varargs, so each
        // element becomes one argument and its length must match paramClass.
        if (target == null)

            return null;
        try {
            Class<?> classObj = target.getClass();
            Method method = null;
            if (paramClass == null) {
                method = classObj.getDeclaredMethod(functionName);
            } else {
                method = classObj.getDeclaredMethod(functionName, paramClass);
            }
            return param != null ? method.invoke(target, param) : method.invoke(target);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The value is turned into text by concatenation, so a numeric meta-data value such as 1001
     * comes back as "1001"; null is returned when the key is absent or any lookup throws.
     */
    public static String getChannelFromKey(String key) {
        String value = null;
        try {
            ApplicationInfo info = BranoRoWrapper // 获取packagemanager的实例
                    .getContext()
                    .getPackageManager()
                    .getApplicationInfo(
                            BranoRoWrapper.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);// 获取Application的ApplicationInfo的实例
            Bundle bundle = info.metaData;// 获取Bundle信息
            if (info != null && bundle != null && bundle.containsKey(key)) {
                value = "" + bundle.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getChannelId() {
        try {
            ApplicationInfo info = BranoRoWrapper // 获取packagemanager的实例
                    .getContext()
                    .getPackageManager()
                    .getApplicationInfo(
                            BranoRoWrapper.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);// 获取Application的ApplicationInfo的实例
            Bundle bundle = info.metaData;// 获取Bundle信息
            if (info != null && bundle != null && bundle.containsKey("LX_ChannelID")) {
                // Whitespace is trimmed here but not in getChannelName; 999999 is returned when
                // the key is missing or any exception occurs.
                return (""+bundle.get("LX_ChannelID")).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "999999";
    }

    public static String getChannelName() {
        try {
            ApplicationInfo info = BranoRoWrapper // 获取packagemanager的实例
                    .getContext()
                    .getPackageManager()
                    .getApplicationInfo(
                            BranoRoWrapper.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);// 获取Application的ApplicationInfo的实例
            Bundle bundle = info.metaData;// 获取Bundle信息
            if (info != null && bundle != null && bundle.containsKey("LX_ChannelName")) {
                // Returned untrimmed; the literal name is the fallback, and if passed as
                // channelName to getAccessHostURL that fallback selects ServerList.
                return ""+bundle.get("LX_ChannelName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "name";
    }

    public static Hashtable<String, String> getDeveloperInfo() {
        // Returns the live table rather than a copy, so callers see later parses and any change
        // they make is shared with every other caller.
        return LxWrapper.mInfo;
    }

    public static String getFileStr(Context context, String filename) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    am.open(filename)));
            String next = "";
            // readLine drops line terminators, so the asset's lines are joined with nothing
            // between them.
            while (null != (next = reader.readLine())) {
                sb.append(next);
            }
            reader.close();
        } catch (IOException e) {
            // On a missing asset or read error the text gathered so far, possibly empty, is
            // returned instead of an exception.
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static boolean networkReachable(Context context) {
        ConnectivityManager cm;
        boolean netStat = false;
        try {
            cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // false when there is no active network, when it reports itself unavailable, or when
            // any exception is thrown while querying it.
            netStat = ni == null ? false : ni.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netStat;
    }
    public static String pluginDecode(String value) {
        // Android's Base64 with DEFAULT flags; bad padding throws IllegalArgumentException to the
        // caller, and the bytes become a String in the platform default charset.
        byte[] data = Base64.decode(value, Base64.DEFAULT);// 解码
        return new String(data);
    }

}
