/*
 * Lets a signed-in player link another sign-in type to the same account. The constructor shows a
 * button for each type found in the given list and disables the current one. A tap closes the
 * dialog and runs that type's login. On success, bind posts the current user id with the new
 * type's openId from a worker thread, then returns to the UI thread to show the server's message.
 */
package com.cw.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cw.sdk.CWSDK;
import com.cw.sdk.GoogleGameSDK;
import com.cw.sdk.R;
import com.cw.sdk.log.Log;
import com.cw.sdk.ui.CWLoginContext;
import com.cw.sdk.ui.UserResult;
import com.cw.sdk.util.ErrorUpdateUtil;
import com.cw.sdk.utils.CWHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The account centre: one button per sign-in type of the list, the selected (current) one
 * disabled. Tapping another type signs in to it and binds it to the signed-in user through the
 * bind URL; the answer's "msg" is shown in a TipsDialog.
 */
public class BindDialog extends Dialog implements View.OnClickListener {

	// The sign-in types and their buttons, in the same order.
	private static final String[] TYPES = {"guest", "google", "facebook", "naver", "kakao"};
	/**
	 * Index i in BUTTONS must stay paired with index i in TYPES. Both the constructor and onClick
	 * look up the type by this shared position.
	 */
	private static final int[] BUTTONS = {R.id.bind_guest, R.id.bind_google,
			R.id.bind_facebook, R.id.bind_naver, R.id.bind_kakao};

	private final Activity activity;

	/**
	 * selected is a position in types, not in TYPES. For example, with types ["google", "guest"]
	 * and selected 1, the guest button is disabled. Buttons whose type is absent from the list
	 * keep the visibility the layout gives them.
	 */
	public BindDialog(Activity activity, String bindMessage, List<String> types, int selected) {
		super(activity, R.style.CustomDialog);
		this.activity = activity;
		setContentView(R.layout.cw_dialog_bind);
		((TextView) findViewById(R.id.tv_bind_message)).setText(bindMessage);
		for (int i = 0; i < TYPES.length; i++) {
			// A type missing from the list gives -1, so its button gets no listener and cannot
			// start a bind.
			int index = types.indexOf(TYPES[i]);
			if (index < 0) {
				continue;
			}
			Button button = (Button) findViewById(BUTTONS[i]);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(this);
			if (index == selected) {
				button.setEnabled(false);
				button.setText(TYPES[i] + " (current)");
			}
		}
		findViewById(R.id.btn_bind_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The close button matches no entry here, so a tap on it only dismisses the dialog.
		for (int i = 0; i < BUTTONS.length; i++) {
			if (v.getId() == BUTTONS[i]) {
				CWLoginContext.getInstance().login(activity, TYPES[i], new CWLoginContext.LoginListener() {
					@Override
					public void onSuccess(UserResult result) {
						bind(result);
					}

					@Override
					public void onFailed(String msg) {
						Log.d("CWBind", "login failed:" + msg);
					}
				});
			}
		}
	}

	/**
	 * The post runs on its own thread so the network call stays off the UI thread.
	 */
	private void bind(final UserResult result) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> params = new HashMap<String, String>();
					// The bind goes to whoever holds the current UToken, so a user must already be
					// signed in.
					params.put("userID", "" + CWSDK.getInstance().getUToken().getUserID());
					params.put("loginType", result.getLoginType());
					params.put("openId", result.getOpenId());
					String post = CWHttpUtils.httpPost(GoogleGameSDK.getInstance().getBindUrl(), params);
					// A post that fails or an answer that is not JSON throws here. It is reported
					// through ErrorUpdateUtil, and no dialog appears.
					final String msg = new JSONObject(post).optString("msg");
					// Dialogs must be created on the UI thread, so the message is handed back to
					// it.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new TipsDialog(false, activity, msg).show();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					ErrorUpdateUtil.push(e);
				}
			}
		}).start();
	}
}
