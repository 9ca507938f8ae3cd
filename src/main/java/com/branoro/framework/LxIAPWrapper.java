/*
 * Hands a payment result from an IAP adapter to the Java facade and then to Unity, always on the
 * main thread through BranoRoWrapper.runOnMainThread, so adapters may report from any thread.
 */
package com.branoro.framework;

import com.branoro.java.BranoRoIAP;
import com.branoro.unity.LxMessageHandle;
import com.branoro.util.LxLogger;

public class LxIAPWrapper {

	/**
	 * curAdapter must not be null, since its class name is logged. On the main thread the result
	 * goes to BranoRoIAP first, then to LxMessageHandle with 1.
	 */
	public static void onPayResult(final LxInterfaceIAP curAdapter, final int curRet, final String curMsg)
	{
		BranoRoWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run() {
				LxLogger.i("LxIAPWrapper", "call back invoked on main thread");
				LxLogger.d(curAdapter.getClass().getName());
				BranoRoIAP.getInstance().onCallBack(curRet, curMsg);
				// Type 1 is the pay binding Unity registers; without one, nothing reaches Unity.
				LxMessageHandle.resultCallBack(1, curRet, curMsg);
			}
		});
	}
}
