/*
 * Works in two phases: onCreate wires all five buttons and starts a background fetch of the
 * sign-in types, and when the answer arrives the main thread stores the types and the bind message
 * in static fields, then either resumes a saved account or reveals the matching buttons. A tap
 * maps its button to a type by index and hands that type to CWLoginContext. A successful sign-in
 * goes through onLogin, which saves the account, records its type and closes the screen. The
 * static fields outlive the Activity and can be read by any code.
 */
package com.cw.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cw.sdk.CWSDK;
import com.cw.sdk.GoogleGameSDK;
import com.cw.sdk.R;
import com.cw.sdk.log.Log;
import com.cw.sdk.util.ErrorUpdateUtil;
import com.cw.sdk.util.FileUtil;
import com.cw.sdk.utils.CWHttpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sign-in screen. It shows one button per sign-in type that the SDK server lists, signs in
 * through CWLoginContext and finishes with result 12315 and the UserResult as extra "userResult".
 * A saved account (file "account") of a listed type is used at once, without a tap.
 */
public class CWLoginActivity extends Activity implements View.OnClickListener {

    /**
     * Cleared and refilled on the main thread each time the server answers; a duplicate type from
     * the server is kept as a duplicate.
     */
    public static List<String> loginType = new ArrayList<String>();
    /**
     * optString gives "" when the server omits bindMessage.
     */
    public static String bindMessage;
    /**
     * Set only in onLogin; it stays null until a sign-in succeeds.
     */
    public static String currentLoginType;

    // The sign-in types and their buttons, in the same order.
    private static final String[] TYPES = {"guest", "google", "facebook", "naver", "kakao"};
    /**
     * BUTTONS[i] belongs to TYPES[i], so both arrays must keep the same length and order.
     */
    private static final int[] BUTTONS = {R.id.btn_login_guest, R.id.btn_login_google,
            R.id.btn_login_facebook, R.id.btn_login_naver, R.id.btn_login_kakao};

    public static String getCurrentLoginType() {
        return currentLoginType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_login);
        // Every button is wired here, but showTypes only ever makes buttons visible and never
        // hides one.
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        getLoginTypes();
    }

    private void getLoginTypes() {
        // CWHttpUtils blocks until the answer arrives, so the request runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    // The empty string in front converts the value to a String whatever type
                    // getAppID returns.
                    map.put("appID", "" + CWSDK.getInstance().getAppID());
                    map.put("channelID", "" + CWSDK.getInstance().getCurrChannel());
                    String post = CWHttpUtils.httpPost(GoogleGameSDK.getInstance().getGetLoginTypeUrl(), map);
                    // A failed request gives a null body; the parse then throws, and the failure
                    // ends in the catch below with no buttons shown.
                    JSONObject json = new JSONObject(post);
                    // The server marks success with state 1; any other state is logged and the
                    // screen stays as it is, with no retry.
                    if (json.optInt("state") != 1) {
                        Log.d("CWLogin", "getLoginTypes failed:" + post);
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    // A missing data object or types array throws here and is reported through
                    // ErrorUpdateUtil.
                    JSONArray arr = data.getJSONArray("types");
                    final List<String> types = new ArrayList<String>();
                    for (int i = 0; i < arr.length(); i++) {
                        types.add(arr.getString(i));
                    }
                    final String message = data.optString("bindMessage");
                    // The static fields and the views are changed only on the main thread, so
                    // showTypes never races a tap.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loginType.clear();
                            loginType.addAll(types);
                            bindMessage = message;
                            showTypes();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorUpdateUtil.push(e);
                }
            }
        }).start();
    }

    private void showTypes() {
        // FileUtil gives "" when no account has been saved yet, and the isEmpty check below skips
        // that case.
        String account = FileUtil.read("account");
        if (!TextUtils.isEmpty(account)) {
            try {
                UserResult saved = new Gson().fromJson(account, UserResult.class);
                // The saved type must still be offered by the server; for example, a saved "kakao"
                // account with a server list of only guest and google falls through to the
                // buttons.
                if (saved != null && loginType.contains(saved.getLoginType())) {
                    // Resumes the saved account without a tap; the return skips showing the
                    // buttons because the screen is about to close.
                    onLogin(saved);
                    return;
                }
            } catch (Exception e) {
                // An unreadable saved account is left aside; the player picks a type.
                e.printStackTrace();
                ErrorUpdateUtil.push(e);
            }
        }
        // A type the server lists but TYPES lacks gets no button; a type in TYPES that the server
        // omits keeps its button as it was.
        for (int i = 0; i < TYPES.length; i++) {
            if (loginType.contains(TYPES[i])) {
                findViewById(BUTTONS[i]).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped view is matched by index; for example, btn_login_naver is BUTTONS[3], so
        // TYPES[3], "naver", is sent.
        for (int i = 0; i < BUTTONS.length; i++) {
            if (v.getId() == BUTTONS[i]) {
                CWLoginContext.getInstance().login(this, TYPES[i], new CWLoginContext.LoginListener() {
                    @Override
                    public void onSuccess(UserResult result) {
                        onLogin(result);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // The screen stays open for another try.
                        Log.d("CWLogin", "login failed:" + msg);
                    }
                });
            }
        }
    }

    /**
     * Runs after both a tap and a resumed saved account, so the account file is rewritten in each
     * case.
     */
    private void onLogin(UserResult result) {
        currentLoginType = result.getLoginType();
        // Saving before finish means that the next time the screen opens, showTypes can sign in at
        // once.
        FileUtil.save(new Gson().toJson(result), "account");
        Intent data = new Intent();
        // UserResult is Serializable, which lets it travel as an Intent extra.
        data.putExtra("userResult", result);
        // setResult must come before finish for the result to reach the Activity that started this
        // one.
        setResult(12315, data);
        finish();
    }
}
