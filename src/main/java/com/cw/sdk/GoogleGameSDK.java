/*
 * Configures the game's login, notices, update prompt, purchase analytics and sharing as one
 * shared instance on top of CWSDK. initSDK(SDKParams) must run first: it copies endpoint URLs and
 * keys into fields, then registers a default listener and an activity-result callback with CWSDK.
 * login() throttles repeat taps, reports device details, opens CWLoginActivity for a result and
 * fetches a first notice in the background. The activity-result callback turns the returned
 * UserResult into JSON for CWSDK.onLoginResult. Share, invite and like choices from the dialog
 * opened by showShareUI are posted back to configured URLs through one ShareTask.
 */
package com.cw.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.cw.sdk.log.Log;
import com.cw.sdk.ui.CWLoginActivity;
import com.cw.sdk.ui.CWLoginContext;
import com.cw.sdk.ui.DeviceUtil;
import com.cw.sdk.ui.UserResult;
import com.cw.sdk.util.ErrorUpdateUtil;
import com.cw.sdk.util.FileUtil;
import com.cw.sdk.utils.CWHttpUtils;
import com.cw.sdk.verify.UToken;
import com.cw.sdk.view.BindDialog;
import com.cw.sdk.view.ShareData;
import com.cw.sdk.view.ShareDialog;
import com.cw.sdk.view.TipsDialog;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleGameSDK {
    /**
     * Created on the first getInstance call; every caller in these files reaches the SDK through
     * it.
     */
    private static GoogleGameSDK gameSDK = null;
    /**
     * Replaced on every initSDK call; the activity callback reads this field, so it always
     * forwards to the newest manager.
     */
    public CallbackManager callbackManager;

    private GoogleGameSDK() {
    }


    public static GoogleGameSDK getInstance() {
        if (gameSDK == null) {
            gameSDK = new GoogleGameSDK();
        }
        return gameSDK;
    }

    /**
     * Order matters: the URLs must be parsed before the listener and login code read them. The
     * private overload then works on the activity CWSDK currently holds.
     */
    public void initSDK(SDKParams params) {
        parseSDKParams(params);
        initSDK(CWSDK.getInstance().getContext());
    }

    private ActivityCallbackAdapter activityCallback;

    // Whether the update prompt has already been shown
    private boolean isShow = false;

    /**
     * sdkListener and activityCallback are built only while still null, so a second call keeps the
     * earlier objects. It still re-registers sdkListener with CWSDK and creates a fresh
     * callbackManager.
     */
    private void initSDK(final Activity context) {
        callbackManager = CallbackManager.Factory.create();
        if (sdkListener == null) {
            sdkListener = new DefaultCWSDKListener() {

                // Posts the role to getSecondNoticeUrl on a background thread. When the reply's
                // data.extension.urls array is non-empty, it shows those pages as announcements
                // whose callbacks do nothing.
                @Override
                public void onUpdateRole(RoleExtraData roleData) {
                    Log.d("CWSDK", "updateRole() called :" + new Gson().toJson(roleData));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> map = new HashMap<String, String>();
                            try {
                                // Numeric ids become strings through "" +; role fields are stored
                                // as given.
                                map.put("appID",
                                        "" + CWSDK.getInstance().getAppID());
                                map.put("channelID",
                                        "" + CWSDK.getInstance().getCurrChannel());
                                map.put("roleID", roleData.getRoleID());
                                map.put("roleName", roleData.getRoleName());
                                map.put("roleLevel", "" + roleData.getRoleLevel());
                                map.put("cpChannelID", roleData.getCpChannelID());
                                map.put("serverID", roleData.getServerID());
                                String post = CWHttpUtils.httpPost(getSecondNoticeUrl, map);

                                // optJSONObject returns null for a missing key, so a reply without
                                // data or extension throws here and lands in the catch below. A
                                // missing urls array only yields null.
                                JSONArray arr = new JSONObject(post)
                                        .optJSONObject("data")
                                        .optJSONObject("extension")
                                        .optJSONArray("urls");

                                if (arr != null && arr.length() > 0) {
                                    List<String> urls = new ArrayList<>();
                                    for (int i = 0; i < arr.length(); i++) {
                                        urls.add(arr.getString(i));
                                    }
                                    AnnouncementTask task = new AnnouncementTask();
                                    task.show(new AnnouncementTask.AnnouncementCallback() {
                                        @Override
                                        public void onFailed() {
                                        }

                                        @Override
                                        public void onClose() {
                                        }
                                    }, urls);
                                }
                            } catch (Exception e) {
                                // Errors are printed and sent to ErrorUpdateUtil instead of being
                                // rethrown, so the thread simply ends.
                                e.printStackTrace();
                                ErrorUpdateUtil.push(e);
                            }
                        }
                    }).start();
                }

                // An auth token acts as an update notice when its extension starts with "http". In
                // that case the extension is the link to open, sdkUsername holds the message and
                // sdkUserID carries the force flag.
                @Override
                public void onAuthResult(final UToken authResult) {
                    try {
                        if (authResult.getExtension() != null && authResult.getExtension().startsWith("http")) {
                            String updateMsg = authResult.getSdkUsername();
                            // Boolean.parseBoolean is true only for "true" in any letter case;
                            // null or any other text makes the update optional.
                            boolean updateForce = Boolean.parseBoolean(authResult.getSdkUserID());

                            // isShow is set below and never cleared in this class, so the prompt
                            // appears at most once per instance, even across later auth results.
                            if (!TextUtils.isEmpty(updateMsg) && !isShow) {
                                // Back presses and outside taps cannot close it. A cancel button
                                // is added only when the update is not forced, so a forced prompt
                                // offers the positive button alone.
                                AlertDialog.Builder builder = new AlertDialog.Builder(CWSDK.getInstance().getContext())
                                        .setTitle("Tips")
                                        .setMessage(updateMsg)
                                        .setCancelable(false)
                                        .setPositiveButton(com.cw.sdk.R.string.apk_pay_confirm, null);
                                if (!updateForce) {
                                    builder.setNegativeButton(com.cw.sdk.R.string.apk_pay_cancel, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                // The listener is attached after show() because the dialog's
                                // buttons exist only once it is shown. Setting the button's own
                                // click listener replaces the default dismiss, so tapping confirm
                                // opens the link and leaves the prompt on screen.
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // Hands the extension URL to whichever app handles
                                        // ACTION_VIEW for it.
                                        Uri uri = Uri.parse(authResult.getExtension());
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                        CWSDK.getInstance().getContext().startActivity(intent);
                                    }
                                });
                                isShow = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorUpdateUtil.push(e);
                    }
                }

                // Expects the result's extension to be PayParams JSON. A null or unparsable
                // extension leaves payParams null and nothing is logged. Otherwise the purchase
                // goes to the Facebook app-events logger with the price taken as hundredths: 499
                // logs 4.99. A blank currency code defaults to USD.
                @Override
                public void onPayResult(PayResult result) {

                    PayParams payParams = null;
                    try {
                        payParams = new Gson().fromJson(result.getExtension(), PayParams.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorUpdateUtil.push(e);
                    }
                    if (payParams != null) {
                        AppEventsLogger logger = AppEventsLogger.newLogger(CWSDK.getInstance().getContext());
                        Log.d("FB", "onPayResult");
                        logger.logPurchase(BigDecimal.valueOf(payParams.getPrice() / 100d),
                                Currency.getInstance(TextUtils.isEmpty(payParams.getCurrencyCode()) ? "USD" : payParams.getCurrencyCode()));
                    }
                }

                // Logs the standard added-to-cart event, using the same hundredths conversion and
                // USD default as purchases, with product name and id as content type and id. Any
                // exception, such as from a null params, is reported and swallowed.
                @Override
                public void onAddedToCart(PayParams params) {
                    try {
                        Log.d("FB", "onAddedToCart");
                        AppEventsLogger logger = AppEventsLogger.newLogger(CWSDK.getInstance().getContext());
                        Bundle parameters = new Bundle();
                        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY,
                                TextUtils.isEmpty(params.getCurrencyCode()) ? "USD" : params.getCurrencyCode());
                        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, params.getProductName());
                        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, params.getProductId());
                        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, params.getPrice() / 100d, parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorUpdateUtil.push(e);
                    }
                }

            };
        }
        CWSDK.getInstance().setSDKListener(sdkListener);
        if (activityCallback == null) {
            activityCallback = new ActivityCallbackAdapter() {
                @Override
                public void onActivityResult(int requestCode, int resultCode,
                                             Intent data) {
                    Log.d("CWSDK", "onActivityResult Called -> requestCode" + requestCode + " resultCode" + resultCode);
                    // Request code 1 is the one doLogin uses to open CWLoginActivity. Only that
                    // request with result code 12315 is read as a login: the UserResult is stamped
                    // with this app's version code and package name, then passed on as JSON.
                    if (requestCode == 1 && resultCode == 12315) {
                        UserResult result = (UserResult) data.getSerializableExtra("userResult");
                        result.setVersion(getVersionCode(CWSDK.getInstance().getContext()) + "");
                        result.setApplicationID(CWSDK.getInstance().getContext().getPackageName());
                        CWSDK.getInstance().onLoginResult(new Gson().toJson(result));
                    }
                    // Every result, login or not, is then passed to the adapter's default
                    // handling, to CWLoginContext and to the Facebook callback manager, so each
                    // sees every result.
                    super.onActivityResult(requestCode, resultCode, data);
                    CWLoginContext.getInstance().onActivityResult(requestCode, resultCode, data);
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            };
            CWSDK.getInstance().setActivityCallback(activityCallback);
        }
    }


    /**
     * Set only by parseSDKParams; they stay null until initSDK(SDKParams) has run.
     */
    private String getFirstNoticeUrl;
    private String getSecondNoticeUrl;
    private String naverClientId;
    private String naverClientSecret;
    private String naverClientName;
    private String getLoginTypeUrl;
    private String bindUrl;
    private String getSharedInfoUrl;
    private String likePostUrl;
    private String sharePostUrl;
    private String invitePostUrl;
    private String deviceUpdateUrl;

    /**
     * Copies each value by key. bindUrl is the one field read from a key with a different name,
     * "bindAccountUrl".
     */
    private void parseSDKParams(SDKParams params) {
        this.getFirstNoticeUrl = params.getString("getFirstNoticeUrl");
        this.getSecondNoticeUrl = params.getString("getSecondNoticeUrl");
        this.naverClientId = params.getString("naverClientId");
        this.naverClientSecret = params.getString("naverClientSecret");
        this.naverClientName = params.getString("naverClientName");
        this.getLoginTypeUrl = params.getString("getLoginTypeUrl");
        this.bindUrl = params.getString("bindAccountUrl");
        this.getSharedInfoUrl = params.getString("getSharedInfoUrl");
        this.likePostUrl = params.getString("likePostUrl");
        this.sharePostUrl = params.getString("sharePostUrl");
        this.invitePostUrl = params.getString("invitePostUrl");
        this.deviceUpdateUrl = params.getString("deviceUpdateUrl");
    }

    public String getLikePostUrl() {
        return likePostUrl;
    }

    public String getSharePostUrl() {
        return sharePostUrl;
    }

    public String getInvitePostUrl() {
        return invitePostUrl;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public String getGetLoginTypeUrl() {
        return getLoginTypeUrl;
    }

    public String getNaverClientId() {
        return naverClientId;
    }

    public String getNaverClientSecret() {
        return naverClientSecret;
    }

    public String getNaverClientName() {
        return naverClientName;
    }

    /**
     * Time of the last accepted login call; the initial 0 lets the first call through.
     */
    private long lastLoginTime = 0;

    /**
     * Ignores a call within 1000 ms of the last accepted one. For example, calls at t=0 and t=600
     * run once; a call at t=1200 runs again because the gap is measured from t=0. An accepted call
     * runs doLogin on the caller's thread, then fetches the first notice in the background.
     */
    public void login() {
        Log.d("CWSDK", "login called ,isCanceled:" + isCanceled);
        if (System.currentTimeMillis() - lastLoginTime < 1000) {
            Log.d("CWSDK", "login to fast");
        } else {
            lastLoginTime = System.currentTimeMillis();
            doLogin();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<String, String>();
                    try {
                        map.put("appID", "" + CWSDK.getInstance().getAppID());
                        map.put("channelID", "" + CWSDK.getInstance().getCurrChannel());

                        // The reply has the same data.extension.urls shape as the role notice;
                        // here the announcement callbacks log the outcome.
                        String post = CWHttpUtils.httpPost(getFirstNoticeUrl, map);

                        JSONArray arr = new JSONObject(post)
                                .optJSONObject("data")
                                .optJSONObject("extension")
                                .optJSONArray("urls");

                        if (arr != null && arr.length() > 0) {
                            List<String> urls = new ArrayList<>();
                            for (int i = 0; i < arr.length(); i++) {
                                urls.add(arr.getString(i));
                            }
                            AnnouncementTask task = new AnnouncementTask();
                            task.show(new AnnouncementTask.AnnouncementCallback() {
                                @Override
                                public void onFailed() {
                                    Log.d("Announcement", "Failed!");
                                }

                                @Override
                                public void onClose() {
                                    Log.d("Announcement", "onClosed!");
                                }
                            }, urls);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorUpdateUtil.push(e);
                    }
                }
            }).start();
        }
    }

    boolean isCanceled = false;

    /**
     * Sends the device details to deviceUpdateUrl on a background thread without waiting for a
     * reply. The details are the id from DeviceUtil.getMD5UniqueId, model, manufacturer, brand and
     * OS release. It then starts CWLoginActivity with request code 1, which the activity callback
     * matches when the result comes back.
     */
    public void doLogin() {
        try {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("appID", "" + CWSDK.getInstance().getAppID());
            params.put("channelID", "" + CWSDK.getInstance().getCurrChannel());
            params.put("platform", "Android");
            params.put("deviceID", DeviceUtil.getMD5UniqueId(CWSDK.getInstance().getContext()));
            params.put("model", Build.MODEL);
            params.put("manufacturer", Build.MANUFACTURER);
            params.put("brand", Build.BRAND);
            params.put("sysVersion", Build.VERSION.RELEASE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CWHttpUtils.httpGet(deviceUpdateUrl, params);
                }
            }).start();
        } catch (Exception e) {
            // A failure while building the report is reported, but the login screen still opens.
            e.printStackTrace();
            ErrorUpdateUtil.push(e);
        }

        Log.d("CWSDK", "doLogin ,isCanceled:" + isCanceled);
        Intent intent = new Intent(CWSDK.getInstance().getContext(), CWLoginActivity.class);
        CWSDK.getInstance().getContext().startActivityForResult(intent, 1);
        // Zero animation ids make the login screen appear without a transition.
        CWSDK.getInstance().getContext().overridePendingTransition(0, 0);
        Log.d("CWSDK", "doLogin complete ,isCanceled:" + isCanceled);
    }

    /**
     * Asks for confirmation first, and only position 1 of the TipsDialog goes ahead. Once
     * CWLoginContext has logged out of the current login type, the saved "account" entry is
     * overwritten with an empty string and the app is shut down.
     */
    public void logout() {
        TipsDialog dialog = new TipsDialog(true, CWSDK.getInstance().getContext(), "Tap \"Confirm\" to logout and exit game.");
        dialog.setClickListener(new TipsDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                if (position == 1) {
                    CWLoginContext.getInstance().logout(CWLoginActivity.getCurrentLoginType(), new CWLoginContext.LogoutListener() {
                        @Override
                        public void logout() {
                            FileUtil.save("", "account");
                            restartApplication();
                        }
                    }, CWSDK.getInstance().getContext());


                }
            }
        });
        dialog.show();

    }

    /**
     * Finishes the current activity, then ends the process with System.exit followed by
     * killProcess.
     */
    private void restartApplication() {
        CWSDK.getInstance().getContext().finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Time of the last accepted account-center opening; 0 lets the first call through.
     */
    private long lastAccountCenterTime = 0;

    /**
     * Same throttle pattern as login, with a 3000 ms window. The BindDialog gets the bind message,
     * the login types and the position of the current login type within them.
     */
    public void showAccountCenter() {
        if (System.currentTimeMillis() - lastAccountCenterTime < 3000) {
            Log.d("U8SDK", "dol=Login to fast");
        } else {
            lastAccountCenterTime = System.currentTimeMillis();
            new BindDialog(CWSDK.getInstance().getContext(), CWLoginActivity.bindMessage, CWLoginActivity.loginType,
                    CWLoginActivity.loginType.indexOf(CWLoginActivity.currentLoginType)).show();
        }
    }


    /**
     * Handles a choice from the share dialog. The shared params need a logged-in user and a set
     * role. Each branch adds a type code and receiptId before posting: like is 1 with the role id,
     * to likePostUrl. Facebook share is 2 with the role id, and the kk share is 2 with "kakao"
     * plus the role id, both to sharePostUrl. Invite is 3 with the returned ids, to invitePostUrl.
     */
    private ShareDialog.ItemClick listener = new ShareDialog.ItemClick() {

        @Override
        public void onClick(ShareDialog.Type type, String contentOrUrl) {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("appID", "" + CWSDK.getInstance().getAppID());
            params.put("channelID", "" + CWSDK.getInstance().getCurrChannel());
            params.put("userID", "" + CWSDK.getInstance().getUToken().getUserID());
            params.put("roleID", CWSDK.getInstance().getRoleData().getRoleID());
            params.put("serverID", CWSDK.getInstance().getRoleData().getServerID());
            params.put("platform", "Android");

            if (type == ShareDialog.Type.Like) {
                // The like is posted right away, without waiting for any outcome; the other
                // branches post only from onSuccess.
                task.like(contentOrUrl);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                            params.put("type","1");
                            params.put("receiptId",CWSDK.getInstance().getRoleData().getRoleID());
                            CWHttpUtils.httpPost(likePostUrl, params);
                    }
                }).start();
            
            } else if (type == ShareDialog.Type.FbShare) {
                task.fbShare(contentOrUrl, new SharedCallback() {
                    @Override
                    public void onSuccess(List<String> id) {
                            params.put("type","2");
                            params.put("receiptId",CWSDK.getInstance().getRoleData().getRoleID());
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    CWHttpUtils.httpPost(sharePostUrl, params);
                                }
                            }).start();
                    }

                    @Override
                    public void onFailed() {
                    }

                });
            } else if (type == ShareDialog.Type.Invite) {
                task.invite(contentOrUrl, new SharedCallback() {

                    @Override
                    public void onSuccess(List<String> id) {
                            params.put("type","3");
                            // Ids [a, b, c] become receiptId "a,b,c".
                            params.put("receiptId",listToString(id,','));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    CWHttpUtils.httpPost(invitePostUrl, params);
                                }
                            }).start();
                    }

                    @Override
                    public void onFailed() {
                    }

                });
            } else if (type == ShareDialog.Type.KkShare) {
                // In this branch contentOrUrl holds ShareData JSON, which is decoded for the
                // title, description, image and link.
                ShareData data = new Gson().fromJson(contentOrUrl, ShareData.class);
                task.kkShare(data.getShareKkTitle(),
                        data.getShareKkDesc(),
                        data.getShareKkImg(),
                        data.getShareKkLink(),
                        new SharedCallback() {

                            @Override
                            public void onSuccess(List<String> id) {
                                params.put("type","2");
                                params.put("receiptId","kakao" + CWSDK.getInstance().getRoleData().getRoleID());
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CWHttpUtils.httpPost(sharePostUrl, params);
                                    }
                                }).start();
                            }

                            @Override
                            public void onFailed() {
                            }

                        });
            }
        }
    };

    /**
     * Created lazily by showShareUI. The listener relies on it, which holds because the share
     * dialog opens only from showShareUI.
     */
    protected ShareTask task;

    /**
     * Requests share info from getSharedInfoUrl on a background thread. Only when the reply's
     * state is 1 does it build ShareData from the reply and show ShareDialog on the main thread.
     * Any other state shows nothing, and errors are only printed.
     */
    public void showShareUI() {
        if (task == null) task = new ShareTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("appID", "" + CWSDK.getInstance().getAppID());
                    params.put("channelID", "" + CWSDK.getInstance().getCurrChannel());
                    params.put("userID", CWSDK.getInstance().getUToken().getUserID() + "");
                    params.put("roleID", CWSDK.getInstance().getRoleData().getRoleID());
                    params.put("serverID", CWSDK.getInstance().getRoleData().getServerID());
                    params.put("platform", "Android");
                    String response = CWHttpUtils.httpGet(getSharedInfoUrl, params);
                    final JSONObject json = new JSONObject(response);
                    if (json.optInt("state") == 1) {
                        CWSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                new ShareDialog(CWSDK.getInstance().getContext(), new ShareData(json), listener).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Puts the separator only between items: [x] gives "x", [x, y] gives "x,y" with ',', and an
     * empty list gives "".
     */
    public String listToString(List<String> list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    AlertDialog dialog, dialog_;

    /**
     * Version code of the running package, used to stamp login results.
     */
    public static int getVersionCode(Context ctx) {
        return getPackageInfo(ctx).versionCode;
    }


    /**
     * Returns null when the lookup throws; the exception is only printed.
     */
    private static PackageInfo getPackageInfo(Context ctx) {
        PackageInfo pi = null;

        try {
            PackageManager pm = ctx.getPackageManager();
            pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * Built once in initSDK and registered with CWSDK on every initSDK call.
     */
    ICWSDKListener sdkListener = null;
}
