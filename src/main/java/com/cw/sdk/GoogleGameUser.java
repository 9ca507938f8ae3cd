/*
 * Plugs GoogleGameSDK into CWSDK's user adapter. The activity constructor runs initSDK with
 * CWSDK's params, and each supported call is forwarded to the shared instance.
 */
package com.cw.sdk;

import android.app.Activity;

import com.cw.sdk.utils.Arrays;

public class GoogleGameUser extends CWUserAdapter {

	/**
	 * isSupportMethod answers true only for names in this list.
	 */
	private String[] supportedMethods = { "login", "logout", "showAccountCenter", "showShareUI" };

	public GoogleGameUser() {

	}

	public GoogleGameUser(Activity context) {
		GoogleGameSDK.getInstance().initSDK(CWSDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
		GoogleGameSDK.getInstance().login();
	}

	@Override
	public boolean showAccountCenter() {
		GoogleGameSDK.getInstance().showAccountCenter();
		return true;
	}

	@Override
	public void logout() {
		GoogleGameSDK.getInstance().logout();
	}

	@Override
	public void showShareUI() {
		GoogleGameSDK.getInstance().showShareUI();
	}

}
