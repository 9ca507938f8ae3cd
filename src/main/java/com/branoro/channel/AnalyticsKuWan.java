/*
 * Turns analytics calls into App Events logged through one AppEventsLogger made at construction.
 * Calls that take a map turn it into string parameters through toBundle; timed events and sessions
 * compute a "duration" parameter from System.currentTimeMillis(). The session state and the start
 * times of timed events live on the instance, so begin/end and start/stop pairs must reach the
 * same object. Debug mode only adds log lines, and events are sent either way.
 */
package com.branoro.channel;

import android.content.Context;
import android.os.Bundle;

import com.branoro.framework.LxInterfaceAnalytics;
import com.branoro.util.LxLogger;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics plugin for the kuwan channel: every event goes to Facebook App Events, with the map
 * as event parameters. BranoRoManager builds it by reflection through the (Context) constructor,
 * and BranoRoAnalytics calls each method with getDeclaredMethod, so all of them are declared here
 * with the parameter types it passes.
 */
public class AnalyticsKuWan implements LxInterfaceAnalytics {
    private static final String TAG = "AnalyticsKuWan";

    private AppEventsLogger mLogger = null;

    /**
     * Only controls the extra log lines in send() and logEvent(String).
     */
    private boolean mDebugMode = false;
    private boolean mSessionStarted = false;
    /**
     * Kept across a continued session, so the duration sent at the final stop runs from the first
     * start.
     */
    private long mSessionStartTime = 0;
    private long mSessionStopTime = 0;
    // A session started again within this many ms of its stop continues the old one.
    private int mSessionContinueMillis = 0;

    private boolean mCaptureUncaughtException = false;
    /**
     * The handler in place when capture was enabled; put back when capture is turned off.
     */
    private Thread.UncaughtExceptionHandler mPreviousHandler = null;

    // Start times of the timed events that have begun and not yet ended.
    private HashMap<String, Long> mTimedEvents = new HashMap<String, Long>();

    public AnalyticsKuWan(Context context) {
        mLogger = AppEventsLogger.newLogger(context);
        LxLogger.d(TAG, "AnalyticsKuWan created");
    }

    /**
     * A null map gives an empty Bundle, so events without data still carry a parameters object;
     * every value is put as a string.
     */
    private static Bundle toBundle(HashMap<String, String> data) {
        Bundle parameters = new Bundle();
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                parameters.putString(entry.getKey(), entry.getValue());
            }
        }
        return parameters;
    }

    private void send(String eventName, Bundle parameters) {
        if (mDebugMode) {
            LxLogger.d(TAG, "event " + eventName + " " + parameters);
        }
        mLogger.logEvent(eventName, parameters);
    }

    @Override
    public void logEvent(String eventName) {
        if (mDebugMode) {
            LxLogger.d(TAG, "event " + eventName);
        }
        // Sent without a parameters Bundle, unlike every other event here.
        mLogger.logEvent(eventName);
    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> data) {
        send(eventName, toBundle(data));
    }

    @Override
    public void logTimedEventBegin(String eventName) {
        // A second begin for the same name overwrites the start time, so the duration counts from
        // the latest begin.
        mTimedEvents.put(eventName, System.currentTimeMillis());
    }

    /**
     * Logs the event with its "duration" in ms since logTimedEventBegin; an event that was not
     * begun is not logged.
     */
    @Override
    public void logTimedEventEnd(String eventName) {
        // remove() both reads and clears the start, so a second end for the same name counts as
        // not begun.
        Long begin = mTimedEvents.remove(eventName);
        if (begin == null) {
            LxLogger.e(TAG, "logTimedEventEnd(" + eventName + ") without logTimedEventBegin");
            return;
        }
        Bundle parameters = new Bundle();
        // A begin at 1000 and an end at 4500 give a duration of 3500.
        parameters.putLong("duration", System.currentTimeMillis() - begin);
        send(eventName, parameters);
    }

    /**
     * Logged as the event "error" with the parameters "errorId" and "message".
     */
    @Override
    public void logError(String errorId, String message) {
        Bundle parameters = new Bundle();
        parameters.putString("errorId", errorId);
        parameters.putString("message", message);
        send("error", parameters);
    }

    /**
     * Logs "startSession", unless the last session stopped less than the continue millis ago; then
     * that session goes on. A second start while a session runs does nothing.
     */
    @Override
    public void startSession() {
        if (mSessionStarted) {
            return;
        }
        mSessionStarted = true;
        long now = System.currentTimeMillis();
        // With a window of 30000, a stop at 100000 and a start at 120000 gives 20000 < 30000, so
        // the old session goes on and no event is sent. With the default window of 0 this never
        // holds, and before any stop the stop time is 0, so the check is skipped.
        if (mSessionStopTime > 0 && now - mSessionStopTime < mSessionContinueMillis) {
            LxLogger.d(TAG, "session continued");
            return;
        }
        // Only a fresh session resets the start time.
        mSessionStartTime = now;
        send("startSession", new Bundle());
    }

    /**
     * Logs "stopSession" with the session's "duration" in ms.
     */
    @Override
    public void stopSession() {
        // A stop with no running session sends nothing and keeps the earlier stop time.
        if (!mSessionStarted) {
            return;
        }
        mSessionStarted = false;
        mSessionStopTime = System.currentTimeMillis();
        Bundle parameters = new Bundle();
        // A start at 10000 and a stop at 70000 give a duration of 60000.
        parameters.putLong("duration", mSessionStopTime - mSessionStartTime);
        send("stopSession", parameters);
    }

    @Override
    public void setSessionContinueMillis(int millis) {
        mSessionContinueMillis = millis;
    }

    @Override
    public void setDebugMode(boolean isDebugMode) {
        mDebugMode = isDebugMode;
    }

    /**
     * When enabled, an uncaught exception is logged as an error event with the id
     * "uncaughtException" and then handed to the handler that was installed before.
     */
    @Override
    public void setCaptureUncaughtException(boolean enabled) {
        // Repeating the current setting returns early, so enabling twice can't capture the handler
        // installed here as the previous one.
        if (enabled == mCaptureUncaughtException) {
            return;
        }
        mCaptureUncaughtException = enabled;
        if (enabled) {
            mPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    // Logged before handing on, so the event is sent whatever the previous handler
                    // does next.
                    logError("uncaughtException", ex.toString());
                    if (mPreviousHandler != null) {
                        mPreviousHandler.uncaughtException(thread, ex);
                    }
                }
            });
        } else {
            Thread.setDefaultUncaughtExceptionHandler(mPreviousHandler);
            mPreviousHandler = null;
        }
    }

    /**
     * The map becomes the event's parameters, as in logEvent.
     */
    public void startLevel(HashMap<String, String> data) {
        send("startLevel", toBundle(data));
    }

    public void finishLevel(String level) {
        Bundle parameters = new Bundle();
        parameters.putString("level", level);
        send("finishLevel", parameters);
    }

    public void startTask(HashMap<String, String> data) {
        send("startTask", toBundle(data));
    }

    public void finishTask(String task) {
        Bundle parameters = new Bundle();
        parameters.putString("task", task);
        send("finishTask", parameters);
    }
}
