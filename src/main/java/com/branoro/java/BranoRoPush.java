/*
 * Forwards push commands to every push plugin listed by BranoRoManager, each through LxWrapper
 * with a method name, a parameter type and a value. Plugin results reach the one static listener
 * through onCallBack. The tag methods take either an '&'-separated string or a ready HashSet, and
 * the string form only builds the set before calling the set form.
 */
package com.branoro.java;

import com.branoro.framework.LxISDKListener;
import com.branoro.framework.BranoRoManager;
import com.branoro.framework.LxWrapper;

import java.util.HashSet;

public class BranoRoPush {

    private static BranoRoPush mPluginPush = null;
    private static LxISDKListener m_Listener = null;

    public static BranoRoPush getInstance() {
        if (mPluginPush == null) {
            mPluginPush = new BranoRoPush();
        }
        return mPluginPush;
    }


    public void closePush() {

        for (Object obj : BranoRoManager.getInstance().getPluginPush()) {

            LxWrapper.callFunctionObject(obj, "closePush", null, null);

        }

    }

    public void delAlias(String alias) {

        for (Object obj : BranoRoManager.getInstance().getPluginPush()) {

            LxWrapper.callFunctionObject(obj, "delAlias", String.class, alias);

        }

    }

    public void delTags(String tags) {
        // Duplicates collapse and empty segments in the middle stay, so "vip&news&vip&&x" gives
        // {vip, news, "", x}. Trailing '&' characters add nothing because split drops trailing
        // empty strings.
        String[] tagArray = tags.split("&");
        HashSet<String> set = new HashSet<String>();
        for (String tag : tagArray) {
            set.add(tag);
        }
        this.delTags(set);

    }

    public void delTags(HashSet<String> tags) {

        for (Object obj : BranoRoManager.getInstance().getPluginPush()) {

            LxWrapper.callFunctionObject(obj, "delTags", HashSet.class, tags);

        }

    }

    public void onCallBack(int flag, String info) {

        // If no listener has been set, the callback is dropped without notice.
        if (m_Listener != null) {
            m_Listener.onCallBack(flag, info);
        }
    }


    public void setAlias(String alias) {

        for (Object obj : BranoRoManager.getInstance().getPluginPush()) {

            LxWrapper.callFunctionObject(obj, "setAlias", String.class, alias);

        }

    }

    public void setListener(LxISDKListener listener) {

        m_Listener = listener;
    }


    public void setTags(String tags) {
        // Uses the same splitting as delTags(String).
        String[] tagArray = tags.split("&");
        HashSet<String> set = new HashSet<String>();
        for (String tag : tagArray) {
            set.add(tag);
        }
        this.setTags(set);

    }

    public void setTags(HashSet<String> tags) {

        for (Object obj : BranoRoManager.getInstance().getPluginPush()) {

            LxWrapper.callFunctionObject(obj, "setTags", HashSet.class, tags);

        }

    }

    public void startPush() {

        for (Object obj : BranoRoManager.getInstance().getPluginPush()) {

            LxWrapper.callFunctionObject(obj, "startPush", null, null);

        }

    }
}
