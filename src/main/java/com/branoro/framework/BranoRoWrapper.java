/*
 * Holds the process-wide context and thread handlers that the channel plugins rely on, and passes
 * Activity lifecycle events on to registered callbacks. init must run first. It stores the context
 * and the main-thread handler before loading plugins, because plugin constructors read the context
 * through getContext and post work with runOnMainThread. runOnGLThread and runOnMainThread each
 * use the first available target in a fixed order.
 */
package com.branoro.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.branoro.util.LxLogger;

import java.util.Vector;

public class BranoRoWrapper {

	// //////////////////////////////////////////////////////////////////////////////////
	// 同U3D交互封装类，提供要从U3D调用的接口
	// /////////////////////////////////////////////////////////////////////////////////
	
	static Context                  sContext        = null;   
	/**
	 * While this is null, GL-thread work falls back to the handler or to the caller's thread.
	 */
	protected static GLSurfaceView  sGLSurfaceView  = null; 
	protected static Handler        sMainThreadHandler = null;  
	protected static Handler        sGLThreadHandler   = null;   
	
	public static Context getContext() {
		return sContext;
	}
	
	public static void init(Context context) {		
		
		sContext = context;
		
		// The handler is created once; later init calls reuse it but replace the context.
		if (null == sMainThreadHandler)
		{
			sMainThreadHandler = new Handler(Looper.getMainLooper());
		}

		LxWrapper.analysisParamInfoInfo(sContext);
		
		LxLogger.d("static void init(Context context)");
		// Each call reloads plugins, so a second init rebuilds the user plugin and adds more
		// instances to the push and analytics lists.
		BranoRoManager.getInstance().loadALLPlugin(sContext);
	}
	
	public static void setGLSurfaceView(GLSurfaceView view) {
		sGLSurfaceView = view;	
	}
	
	public static void runOnGLThread(Runnable r) {		
		if (sGLSurfaceView != null) {			
			sGLSurfaceView.queueEvent(r);
		} else if (sGLThreadHandler != null) {			
			sGLThreadHandler.post(r);
		} else {
			LxLogger.i("call back invoked on main thread");		
			// With no GL target, r runs synchronously on the calling thread, whatever thread that
			// is.
			r.run();
		}
	}
	
	public static void runOnMainThread(Runnable r) {
		if (sMainThreadHandler != null) {
			// Before init creates the handler, an Activity context runs r through runOnUiThread,
			// immediately if already on the UI thread. With any other context, r is not run.
			sMainThreadHandler.post(r);
		} else if (sContext != null 
				&& sContext instanceof Activity) {
			((Activity)sContext).runOnUiThread(r);
		}
	}
	
	
	/**
	 * Callbacks are only added, never removed, so registering the same instance twice makes it
	 * receive every event twice.
	 */
	private static Vector<LxIActivityCallback> mActivityCallback = new Vector<LxIActivityCallback>();

	public static void setActivityCallback(LxIActivityCallback pActivityCallback) {
		LxLogger.d("ysdk","register");
		mActivityCallback.add(pActivityCallback);
	}

	public static void onStart() {
		// The size is re-read on each pass, so a callback registered during dispatch also receives
		// the current event.
		for (int i = 0; i < mActivityCallback.size(); i++) {
			mActivityCallback.get(i).onStart();
		}
	}

	public static void onResume() {
		LxLogger.d("ysdk","mActivityCallback.size() = "+mActivityCallback.size());
		for (int i = 0; i < mActivityCallback.size(); i++) {
			mActivityCallback.get(i).onResume();
		}
	}

	public static void onPause() {		
		for (int i = 0; i < mActivityCallback.size(); i++) {
			mActivityCallback.get(i).onPause();
		}
	}

	public static void onStop() {
		for (int i = 0; i < mActivityCallback.size(); i++) {
			mActivityCallback.get(i).onStop();
		}
	}

	public static void onDestroy() {
		for (int i = 0; i < mActivityCallback.size(); i++) {
			mActivityCallback.get(i).onDestroy();
		}
	}

    public static void onRestart() {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            mActivityCallback.get(i).onRestart();
        }
    }

	public static void onBackPressed() {
		for (int i = 0; i < mActivityCallback.size(); i++) {
			mActivityCallback.get(i).onBackPressed();
		}
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		for (int i = 0; i < mActivityCallback.size(); i++) {
			mActivityCallback.get(i).onConfigurationChanged(newConfig);
		}
	}

	public static void onRestoreInstanceState(Bundle savedInstanceState) {
		for (int i = 0; i < mActivityCallback.size(); i++) {
			mActivityCallback.get(i).onRestoreInstanceState(savedInstanceState);
		}
	}
	
	public static void onSaveInstanceState(Bundle outState) {
		for (int i = 0; i < mActivityCallback.size(); i++) {
			mActivityCallback.get(i).onSaveInstanceState(outState);
		}
	}

    public static void onNewIntent(Intent intent) {
        for (int i = 0; i < mActivityCallback.size(); i++) {
            mActivityCallback.get(i).onNewIntent(intent);
        }
    }

    public static  void onActivityResult(int requestCode, int resultCode, Intent data){
        for (int i = 0; i < mActivityCallback.size(); i++) {
            mActivityCallback.get(i).onActivityResult(requestCode,resultCode,data);
        }
    }

	public static void onKeyDown(int keyCode, KeyEvent event) {
		for (int i = 0; i < mActivityCallback.size(); i++) {
			mActivityCallback.get(i).OnKeyDown(keyCode, event);
		}
	}
}
