package com.branoro.framework;

import com.branoro.java.BranoRoPush;
import com.branoro.unity.LxMessageHandle;
import com.branoro.util.LxLogger;

public class LxPushWrapper {
	public static final int ACTION_RET_RECEIVEMESSAGE = 0;
	
	/**
	 * curAdapter must not be null, since its class name is logged. The result goes to BranoRoPush
	 * first, then to LxMessageHandle with 3.
	 */
	public static void onActionResult(final LxInterfacePush curAdapter, final int curRet, final String curMsg)
	{
		BranoRoWrapper.runOnGLThread(new Runnable(){
			@Override
			public void run() {
				LxLogger.i("LxPushWrapper", "call back invoked on main thread");
				LxLogger.d(curAdapter.getClass().getName());
				//custom send msg to manager.
				BranoRoPush.getInstance().onCallBack(curRet,curMsg);
				LxMessageHandle.resultCallBack(3,curRet,curMsg);
			}
		});
	}
}
