/*
 * Holds the SDK's user-action result codes and the lobby entry address lists, and routes user
 * results back to the game. getAccessHostURL picks an entry list by channel name, appends the
 * channel id and asks LxUtil for the host, moving the shared static index forward through the list
 * after each error. getLoginServerIP maps a few channel ids to fixed hosts and otherwise returns
 * ServerHostURL. onActionResult moves a result code and message onto the main thread and hands
 * them first to BranoRoUser and then to LxMessageHandle.
 */
package com.branoro.framework;

import android.content.Context;

import com.branoro.java.BranoRoUser;
import com.branoro.unity.LxMessageHandle;
import com.branoro.util.LxLogger;
import com.branoro.util.LxSdkHttpListener;
import com.branoro.util.LxUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class LxUserWrapper {
    /**
     * Result codes passed as curRet to onActionResult; each is a distinct int from 0 to 17 with no
     * gaps, and the number reaches the game unchanged.
     */
    public static final int ACTION_RET_INIT_SUCCESS = 0; // 初始化成功
    public static final int ACTION_RET_INIT_FAIL = 1; // 初始化失败
    public static final int ACTION_RET_LOGIN_SUCCESS = 2; // 成功登陆
    public static final int ACTION_RET_LOGIN_TIMEOUT = 3; // 操作超时
    public static final int ACTION_RET_LOGIN_NO_NEED = 4; // 不需要登陆
    public static final int ACTION_RET_LOGIN_FAIL = 5; // 登陆失败
    public static final int ACTION_RET_LOGIN_CANCEL = 6; // 用户取消
    public static final int ACTION_RET_LOGOUT_SUCCESS = 7; // 登出成功
    public static final int ACTION_RET_LOGOUT_FAIL = 8; // 登出失败

    public static final int ACTION_RET_PLATFORM_ENTER = 9;// 进入SDk
    public static final int ACTION_RET_PLATFORM_BACK = 10;// 返回游戏

    public static final int ACTION_RET_PAUSE_PAGE = 11;// 暂停界面
    public static final int ACTION_RET_EXIT_PAGE = 12;// 退出游戏

    public static final int ACTION_RET_ANTIADDICTIONQUERY = 13;// 防沉迷查询
    public static final int ACTION_RET_REALNAMEREGISTER = 14;// 实名注册查询
    public static final int ACTION_RET_ACCOUNTSWITCH_SUCCESS = 15;// 切换账号
    public static final int ACTION_RET_ACCOUNTSWITCH_FAIL = 16;// 切换账号

    public static final int ACTION_RET_OPENSHOP = 17;// 打开商店

    /**
     * All calls and all channels share this position in the entry lists. It goes back to 0 only
     * once every entry has failed, so a later request starts at the entry that last answered.
     */
    public static int index = 0;
    /**
     * Fallback host returned by both getLoginServerIP overloads; it starts empty and those methods
     * return it as is, so callers get whatever value has been stored in it.
     */
    public static String ServerHostURL = "";
    public static final String ServerId = "http://203.0.113.10:10080/";
    public static final String ServerTencentId = "http://203.0.113.11/";
    @SuppressWarnings("serial")
    public static final ArrayList<String> ServerList = new ArrayList<String>() {
        {
            add("http://entry1.lobby.example/entry/");
            add("http://entry2.lobby.example/entry/");
            add("http://entry3.lobby.example/entry/");
            add("http://entry4.lobby.example/entry/");
            add("http://entry5.lobby.example/entry/");

            add("http://entry6.lobby.example/entry/");
            add("http://entry7.lobby.example/entry/");
            add("http://entry8.lobby.example/entry/");
            add("http://entry9.lobby.example/entry/");
            add("http://entry10.lobby.example/entry/");
        }
    };

    @SuppressWarnings("serial")
    public static final ArrayList<String> ServerList_En = new ArrayList<String>() {
        {
            add("http://entry1-en.lobby.example/entry/");
            add("http://entry2-en.lobby.example/entry/");
            add("http://entry3-en.lobby.example/entry/");
            add("http://entry4-en.lobby.example/entry/");
            add("http://entry5-en.lobby.example/entry/");

            add("http://entry6-en.lobby.example/entry/");
            add("http://entry7-en.lobby.example/entry/");
            add("http://entry8-en.lobby.example/entry/");
            add("http://entry9-en.lobby.example/entry/");
            add("http://entry10-en.lobby.example/entry/");
        }
    };

    @SuppressWarnings("serial")
    public static final ArrayList<String> ServerList_Vn = new ArrayList<String>() {
        {
            add("http://entry1-vn.lobby.example/entry/");
            add("http://entry2-vn.lobby.example/entry/");
            add("http://entry3-vn.lobby.example/entry/");
            add("http://entry4-vn.lobby.example/entry/");
            add("http://entry5-vn.lobby.example/entry/");

            add("http://entry6-vn.lobby.example/entry/");
            add("http://entry7-vn.lobby.example/entry/");
            add("http://entry8-vn.lobby.example/entry/");
            add("http://entry9-vn.lobby.example/entry/");
            add("http://entry10-vn.lobby.example/entry/");
        }
    };

    @SuppressWarnings("serial")
    public static final ArrayList<String> ServerList_Enx = new ArrayList<String>() {
        {
            add("http://entry1-enx.lobby.example/entry/");
            add("http://entry2-enx.lobby.example/entry/");
            add("http://entry3-enx.lobby.example/entry/");
            add("http://entry4-enx.lobby.example/entry/");
            add("http://entry5-enx.lobby.example/entry/");

            add("http://entry6-enx.lobby.example/entry/");
            add("http://entry7-enx.lobby.example/entry/");
            add("http://entry8-enx.lobby.example/entry/");
            add("http://entry9-enx.lobby.example/entry/");
            add("http://entry10-enx.lobby.example/entry/");
        }
    };

    // 请求服务器地址
    public static void getAccessHostURL(final Context context,
                                        final String channelId, final String channelName, final LxSdkHttpListener listener) {

        // channelName is the receiver of equals, so a null name throws NullPointerException before
        // any request; unknown names fall to ServerList. Example: index 2, channel en, id 1001
        // gives the third ServerList_En entry with 1001 appended directly after its trailing
        // slash.
        String serverURL = "";
        if (channelName.equals("en")) {
            serverURL = ServerList_En.get(index) + channelId;
        } else if (channelName.equals("vn")) {
            serverURL = ServerList_Vn.get(index) + channelId;
        } else if (channelName.equals("enx")) {
            serverURL = ServerList_Enx.get(index) + channelId;
        } else {
            serverURL = ServerList.get(index) + channelId;
        }
        LxLogger.e("UserWrapper", "serverURL = " + serverURL);

        // On failure the next entry is tried recursively. Starting from index 0, the listener gets
        // onError once, after the tenth failure (index goes back to 0), or onResponse from the
        // first entry that answers.
        LxUtil.getAccessHostURL(context, serverURL, new LxSdkHttpListener() {

            @Override
            public void onResponse(String response) {
                listener.onResponse(response);
            }

            @Override
            public void onError() {
                // 失败时依次尝试下一个入口地址
                LxUserWrapper.index++;
                LxLogger.i("UserWrapper", "index = " + LxUserWrapper.index);
                // The bound comes from ServerList even when another list was used; all four lists
                // have ten entries, so index stays in range for each of them.
                if (LxUserWrapper.index >= LxUserWrapper.ServerList.size()) {
                    LxUserWrapper.index = 0;
                    listener.onError();
                } else {
                    // The retry re-reads the static index, so it targets the entry just advanced
                    // to while keeping the same channel, context and listener.
                    LxUserWrapper.getAccessHostURL(context, channelId,
                            channelName, listener);
                }
            }
        });
    }

    /**
     * Pass-through: building the request from info and url and calling httpListener are left
     * entirely to LxUtil.
     */
    public static void getAccessToken(Context context,
                                      Hashtable<String, String> info, String url,
                                      LxSdkHttpListener httpListener) {

        LxUtil.getAccessToken(context, info, url, httpListener);
    }

    public static String getLoginServerIP() {
        return ServerHostURL;
    }

    /**
     * The first two ids checked get ServerTencentId, the next gets a fixed literal host, and u8
     * gets ServerId; any other id, including null since the literals are the equals receivers,
     * gets ServerHostURL.
     */
    public static String getLoginServerIP(String channelId) {
        if ("qq".equals(channelId) || "wx".equals(channelId)) {
            return ServerTencentId;
        } else {
            if ("joyfun".equals(channelId)) {
                return "http://203.0.113.12:10080/";
            } else {

                if ("u8".equals(channelId)) {
                    return ServerId;
                }
            }
            return ServerHostURL;
        }

    }

    /**
     * Pass-through to LxUtil.pluginHttp; this class adds no checks or state around the plugin
     * request.
     */
    public static void getPluginHttp(Context context,
                                     Hashtable<String, String> info, LxSdkHttpListener httpListener) {

        LxUtil.pluginHttp(context, info, httpListener);
    }

    public static void onActionResult(final LxInterfaceUser curAdapter,
                               final int curRet, final String curMsg) {

        // Both receivers are called from the posted Runnable, so this method returns before they
        // run, whatever thread the caller is on.
        BranoRoWrapper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                LxLogger.i("UserWrapper", "call back invoked on main thread");
                // curAdapter is used only for this log line, but a null adapter throws
                // NullPointerException here inside the Runnable, and the two callbacks below then
                // do not run.
                LxLogger.d(curAdapter.getClass().getName());
                BranoRoUser.getInstance().onCallBack(curRet, curMsg);
                // The Unity side gets the same code and message as BranoRoUser, with the fixed
                // first argument 2.
                LxMessageHandle.resultCallBack(
                        2, curRet, curMsg);
            }
        });
    }

}
