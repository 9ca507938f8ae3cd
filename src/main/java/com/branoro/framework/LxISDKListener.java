/*
 * A single callback that delivers a numeric response code and a message.
 */
package com.branoro.framework;

public interface LxISDKListener {

	void onCallBack(int responseCode, String responseMessage);
}
