/*
 * Keeps a static map from result type to a Unity game object and method. registerCallBack fills
 * the map, and resultCallBack reads it, wraps each result as JSON and sends it with
 * UnityPlayer.UnitySendMessage.
 */
package com.branoro.unity;

import com.branoro.util.LxLogger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends plug-in results to Unity. Unity registers one game object and method per result type
 * (1 pay, 2 user, 3 push); a later registration for a type replaces the earlier one.
 */
public class LxMessageHandle
{
	/**
	 * Static, so one set of bindings serves every caller in the process.
	 */
	private static HashMap<Integer, LxCallBackBinding> mBindings = new HashMap<Integer, LxCallBackBinding>();

	public static void registerCallBack(int type, String gameObjectName, String functionName)
	{
		LxLogger.d("registerCallBack(" + type + ", " + gameObjectName + ", " + functionName + ")");
		mBindings.put(type, new LxCallBackBinding(gameObjectName, functionName));
	}

	/**
	 * Sends {"code":code,"msg":msg} to the binding of the type; with none registered nothing is
	 * sent.
	 */
	public static void resultCallBack(int type, int code, String msg)
	{
		LxCallBackBinding binding = mBindings.get(type);
		if (binding == null)
		{
			LxLogger.d("resultCallBack: nothing registered for type " + type);
			return;
		}
		JSONObject json = new JSONObject();
		try
		{
			json.put("code", code);
			// org.json's put with a null value removes the key, so a null msg sends only
			// {"code":code}.
			json.put("msg", msg);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// After registerCallBack(1, "PayManager", "OnPayResult"), resultCallBack(1, 0, "ok") sends
		// {"code":0,"msg":"ok"} to PayManager.OnPayResult.
		UnityPlayer.UnitySendMessage(binding.getGameObjectName(), binding.getFunctionName(), json.toString());
	}
}
