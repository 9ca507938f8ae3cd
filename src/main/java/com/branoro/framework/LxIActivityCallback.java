package com.branoro.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * BranoRoWrapper forwards Activity lifecycle events to every registered callback, in the order
 * they were registered.
 */
public interface LxIActivityCallback {
	
	void onStart();
	
	void onResume();
	
	void onPause();
	
	void onStop();
	
	void onDestroy();

    void onRestart();
	
	void onBackPressed();
	
	void onConfigurationChanged(Configuration newConfig);
	
	void onRestoreInstanceState(Bundle savedInstanceState);
	
	void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
	
	void OnKeyDown(int keyCode, KeyEvent event);

}
