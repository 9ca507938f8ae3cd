/*
 * Contract for analytics plugins: plain and timed events, errors, session start, stop and timeout,
 * plus switches for debug mode and uncaught-exception capture.
 */
package com.branoro.framework;

import java.util.HashMap;

public interface LxInterfaceAnalytics {
	
    void logEvent(String eventName);
	void logEvent(String eventName, HashMap<String, String> data);
	
	void logTimedEventBegin(String eventName);
	void logTimedEventEnd(String eventName);
	
	void logError(String errorId, String message);
	
	void startSession();
	void stopSession();
	void setSessionContinueMillis(int millis);
	
	void setDebugMode(boolean isDebugMode);
	void setCaptureUncaughtException(boolean enabled);
}
