/*
 * Adapts a channel SDK to the framework's user interface. Construction stores the context
 * statically and starts SDK initialization on the main thread, reporting the outcome through
 * LxUserWrapper.onActionResult. Login runs in two stages: it first fetches a host map and stores
 * its Login entry in LxUserWrapper.ServerHostURL, then calls KuWanWrapper.userLogin and turns each
 * callback into a numbered result for the framework. Login state and user ID are read straight
 * from KuWanWrapper, while logout, account, share and customer-service actions call the CW SDK
 * singletons directly.
 */
package com.branoro.channel;

import android.content.Context;

import com.cw.sdk.CWSDK;
import com.cw.sdk.RoleExtraData;
import com.cw.sdk.plugin.CWCustomService;
import com.cw.sdk.plugin.CWUser;
import com.branoro.framework.LxILoginCallback;
import com.branoro.framework.LxInterfaceUser;
import com.branoro.framework.BranoRoWrapper;
import com.branoro.framework.LxUserWrapper;
import com.branoro.framework.LxWrapper;
import com.branoro.util.LxLogger;
import com.branoro.util.LxSdkHttpListener;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel user plugin. BranoRoManager builds it by reflection through a constructor taking
 * exactly one Context, so keep that signature.
 */
public class UserKuWan implements LxInterfaceUser {

    /**
     * These are static so the anonymous callbacks can reach them. Each construction overwrites
     * both, so every callback reports against whichever instance was built last.
     */
    private static Context mContext = null;
    private static LxInterfaceUser mAdapter = null;

    private static boolean bDebug = false;

    /**
     * Initialization starts as soon as the plugin is built. Its outcome arrives later as code 0 or
     * 1 through onActionResult, not as a return value.
     */
    public UserKuWan(Context context) {
        mContext = context;
        mAdapter = this;

        Hashtable<String, String> curCPInfo = LxWrapper.getDeveloperInfo();
        configDeveloperInfo(curCPInfo);
    }

    private void configDeveloperInfo(final Hashtable<String, String> curCPInfo) {
        // A null table throws here, before any init is scheduled.
        LxLogger.d("configDeveloperInfo(" + curCPInfo.toString()
                + ")invoked!");
        // initSDK runs inside a posted task, so the constructor returns before initialization
        // finishes. If runOnMainThread has neither a handler nor an Activity context, no init
        // result is reported at all.
        BranoRoWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 0: init success, 1: init failed
                if (KuWanWrapper.initSDK(mContext,curCPInfo)) {
                    LxUserWrapper.onActionResult(mAdapter,
                            0, "INIT SUCCESS");
                } else {
                    LxUserWrapper.onActionResult(mAdapter,
                            1, "INIT FAIL");
                }

            }
        });
    }

    public String GetChannel(){
        return LxWrapper.getChannelName();
    }

    // 登陆
    @Override
    public void login() {

        LxLogger.d("login() invoked!");
        // This chain sends these codes to onActionResult: 2 for login success, 6 for login failed,
        // 15 for guest success, 7 for logout, and 5 for any lookup or SDK failure.
        BranoRoWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The index is reset before every host lookup, including the re-login that follows
                // a logout.
                LxUserWrapper.index = 0;
                LxUserWrapper.getAccessHostURL(mContext, LxWrapper.getChannelId(),"enx", new LxSdkHttpListener() {
                    @Override
                    public void onResponse(String param) {
                        try {

                            LxLogger.d("getAccessHostURL:" + param);
                            JSONObject jobj = new JSONObject(param);
                            // optString does not throw when Login is absent, so a JSON object
                            // without that key still stores a value and starts login.
                            String serverHostUrl = jobj.optString("Login");
                            LxLogger.d("status:" + serverHostUrl);
                            LxUserWrapper.ServerHostURL = serverHostUrl;
                            // Login starts only after the host URL is stored. If param is not a
                            // JSON object, no login starts and code 5 is reported.
                            startLogin();
                        } catch (JSONException e) {
                            LxLogger.d("status:error");
                            e.printStackTrace();
                            LxUserWrapper.onActionResult(mAdapter, 5, e.getMessage());
                        }
                    }
                    // If the host lookup fails, login never starts and code 5 is reported.
                    @Override
                    public void onError() {
                        LxUserWrapper.onActionResult(mAdapter, 5, "getAccessHostURL onerror");
                    }

                    private void startLogin() {
                        KuWanWrapper.userLogin(new LxILoginCallback() {

                            @Override
                            public void onFailed(final int stateCode, final String msg) {
                                // onFailed ignores its stateCode; every failure becomes code 5
                                // with the SDK message.
                                LxUserWrapper.onActionResult(mAdapter, 5, msg);
                            }

                            // stateCode: 1 login success, 2 login failed, 3 guest success, 4 logout
                            @Override
                            public void onSuccessed(int stateCode, final String msg) {
                                LxLogger.d("onSuccessed", msg);
                                // For example, stateCode 1 with msg {"uid":"7"} is reported as
                                // code 2, with frameId, channelId and HostServerURL added next to
                                // uid. If msg is not a JSON object, the exception is printed and
                                // no result is reported. State codes other than 1 to 4 are
                                // dropped.
                                if (stateCode == 1) {
                                    try {
                                        LxLogger.d("loginSucceed() msg ====", msg);
                                        JSONObject jobj = new JSONObject(msg);
                                        jobj.put("frameId", LxWrapper.getChannelName());
                                        jobj.put("channelId", LxWrapper.getChannelId());
                                        // A normal login looks up HostServerURL by channel name,
                                        // while the guest branch below passes the literal "any"
                                        // instead.
                                        jobj.put("HostServerURL", LxUserWrapper.getLoginServerIP(LxWrapper.getChannelName()));
                                        LxUserWrapper.onActionResult(mAdapter, 2, jobj.toString());
                                    }catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (stateCode == 2) {
                                    LxUserWrapper.onActionResult(mAdapter, 6,msg);
                                }
                                else if (stateCode == 3){
                                    try {
                                        LxLogger.d("loginSucceed() msg ====", msg);
                                        JSONObject jobj = new JSONObject(msg);
                                        jobj.put("frameId", LxWrapper.getChannelName());
                                        jobj.put("channelId", LxWrapper.getChannelId());
                                        jobj.put("HostServerURL", LxUserWrapper.getLoginServerIP("any"));

                                        LxUserWrapper.onActionResult(mAdapter, 15, jobj.toString());

                                    }catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else if (stateCode == 4){
                                    LxUserWrapper.onActionResult(mAdapter,7,msg);
                                    // After code 7 is reported, a logout at once restarts the
                                    // whole login chain, including a fresh host lookup.
                                    login();
                                }

                            }
                        });
                    }
                });


            }
        });
    }


    // 是否已经登陆
    @Override
    public boolean isLogined() {

        LxLogger.d("isLogined() invoked!");
        // This class keeps no login flag of its own; the state comes only from KuWanWrapper.
        return KuWanWrapper.isLogined();
    }

    // Getting the user's ID
    @Override
    public String getUserID() {

        LxLogger.d("getUserID() invoked!");
        return KuWanWrapper.getUserID();
    }

    // 是否支持此功能
    @Override
    public boolean isSupportFunction(String methodName) {

        LxLogger.d("isSupportFunction(" + methodName + ") invoked!");

        // getMethods lists every public method, including those inherited from Object and the
        // interface, and only names are compared. So "logout" and "toString" both return true,
        // while "pay" returns false. Matching is case-sensitive, so "relogin" does not match
        // ReLogin.
        Method[] methods = UserKuWan.class.getMethods();
        boolean bRet = false;
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(methodName)) {
                bRet = true;
                break;
            }
        }

        return bRet;
    }

    /**
     * 1.显示平台中心
     */
    public void enterPlatform() {
        LxLogger.d("enterPlatform");

    }

    /**
     * 2.显示浮标
     */
    public void showToolBar() {
        LxLogger.d("showToolBar");

    }

    /**
     * 3.隐藏浮标
     */
    public void hideToolBar() {
        LxLogger.d("hideToolBar");

    }

    /**
     * 4.帐号切换
     */
    public void accountSwitch() {
        LxLogger.d("accountSwitch");

    }

    /**
     * 5.实名注册
     */
    public void realNameRegister() {
        LxLogger.d("realNameRegister");
    }

    /**
     * 6.游戏退出
     */
    public void exit() {
        LxLogger.d("exit");

    }




    @Override
    public void Init() {

    }
    public void InitSdk(){
    }

    public void logout(){
        LxLogger.d("logout");
        CWUser.getInstance().logout();
    }
    public void accountBind(){
        CWUser.getInstance().showAccountCenter();
    }

    public void antiAddictionQuery(){
        LxLogger.d("realNameRegister");
    }

    public void submitLoginGameRole(Map<String,String> m) {

        LxLogger.d("submitLoginGameRole");

        //传入的m包含服务器相关信息
        for (Map.Entry<String, String> entry : m.entrySet()) {
            LxLogger.d("key:" + entry.getKey() + " value:" + entry.getValue());
        }

        // The keys read are roleId, roleName, roleLevel, zoneId, zoneName and vipLevel. If
        // roleLevel or vipLevel is missing or not a number, Integer.parseInt throws and updateRole
        // is never called. For example, roleLevel "12" and vipLevel "3" become the ints 12 and 3.
        RoleExtraData data = new RoleExtraData(m.get("roleId"), m.get("roleName"), Integer.parseInt(m.get("roleLevel")), "", m.get("zoneId"), m.get("zoneName"), "",  0, Integer.parseInt(m.get("vipLevel")));
        CWSDK.getInstance().updateRole(data);
    }


    public void ReLogin() {
        // The host lookup and SDK login start over from the beginning, exactly as in login.
        login();
    }

    public void pause(){
        LxLogger.d("pause");
    }

    public void getShare(){
        CWUser.getInstance().showShareUI();
    }

    public void getCustomService(){
        CWCustomService.getInstance().show();
    }
}
