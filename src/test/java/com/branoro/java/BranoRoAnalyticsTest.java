/*
 * Drives every BranoRoAnalytics method once and checks that each one reaches the event logger with
 * the expected name and parameters. TestApp collects the logger's output, and the activity is
 * started first so the analytics side is ready. The checks cover query strings becoming sorted
 * maps, timed events, sessions, levels and tasks, and uncaught exceptions recorded as errors.
 */
package com.branoro.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branoro.activity.BranoRoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class BranoRoAnalyticsTest {
    @Test
    public void everyMethodReachesTheFacebookLogger() throws InterruptedException {
        // TestApp starts recording before the activity runs, so no event is lost.
        TestApp.listen();
        Robolectric.buildActivity(BranoRoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        BranoRoAnalytics a = BranoRoAnalytics.getInstance();
        a.setDebugMode(true);
        a.logEvent("open");
        // The query string becomes a map. The pair "bad", with no '=', is dropped, and the map
        // prints as {count=2, item=sword}.
        a.logEvent("buy", "item=sword&count=2&bad");
        a.logTimedEventBegin("fight");
        a.logTimedEventEnd("fight");
        // Ending an event that never began logs nothing, as the check on "never" below confirms.
        a.logTimedEventEnd("never");
        a.logError("E1", "boom");
        a.setSessionContinueMillis(60000);
        a.startSession();
        a.stopSession();
        a.startSession();
        a.startLevel("level=3");
        // finishLevel takes the bare value and names it level, so "3" and "level=3" give the same
        // {level=3}.
        a.finishLevel("3");
        a.startTask("task=t1");
        a.finishTask("t1");
        // With capture on, an exception that no code catches is logged as an error.
        a.setCaptureUncaughtException(true);
        // The thread's exception is not caught anywhere, so the capture handler records it as an
        // error.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("lost");
        });
        thread.start();
        // The uncaught handler runs on that thread before it ends, so after join its event is in
        // the output.
        thread.join();

        String out = TestApp.output();
        // Events with a duration are matched only up to "duration=", because the value varies from
        // run to run.
        for (String event : new String[]{"open {}", "buy {count=2, item=sword}", "fight {duration=",
                "error {errorId=E1, message=boom}", "startSession {}", "stopSession {duration=",
                "startLevel {level=3}", "finishLevel {level=3}", "startTask {task=t1}", "finishTask {task=t1}",
                "error {errorId=uncaughtException, message=java.lang.IllegalStateException: lost}"}) {
            assertTrue(event, out.contains("AppEvents: " + event));
        }
        assertFalse(out.contains("AppEvents: never"));
        // the second start came within the continue millis: the session went on
        assertEquals(2, out.split("AppEvents: startSession").length);
        // With debug mode on, events also go to the Android log, as "event open".
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("event open")));
    }
}
