/*
 * Checks two rules of the framework. First, each activity event reaches every registered callback
 * in registration order. Second, plugin classes load by name, and a missing class is logged and
 * returns null. Each callback is a dynamic proxy that records its own prefix and the method name.
 * A real BranoRoActivity is then driven through its life cycle, and the recorded list is compared
 * with the expected one.
 */
package com.branoro.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.branoro.activity.BranoRoActivity;
import com.branoro.channel.PushKuWan;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BranoRoWrapperTest {
    @Test
    public void everyActivityEventReachesEveryCallbackInOrder() {
        List<String> seen = new ArrayList<>();
        for (String name : new String[]{"A.", "B."}) {
            // Both callbacks stay registered, so setActivityCallback adds one rather than
            // replacing the last.
            BranoRoWrapper.setActivityCallback((LxIActivityCallback) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{LxIActivityCallback.class},
                    (proxy, method, args) -> {
                        seen.add(name + method.getName());
                        return null;
                    }));
        }
        // setup() runs the activity through to resumed. The expected list begins at onStart.
        ActivityController<BranoRoActivity> c = Robolectric.buildActivity(BranoRoActivity.class).setup();
        BranoRoActivity a = c.get();
        Bundle state = new Bundle();
        c.newIntent(new Intent());
        Intent asked = new Intent("pick");
        // Request code 7 is arbitrary. receiveResult then delivers the answer as onActivityResult.
        a.startActivityForResult(asked, 7);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, null);
        a.onConfigurationChanged(new Configuration(a.getResources().getConfiguration()));
        a.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // Robolectric's restart calls onRestart and then onStart. That gives the seven events in
        // this run of the expected list.
        c.pause().saveInstanceState(state).stop().restart().restoreInstanceState(state).resume();
        a.onBackPressed();
        c.pause().stop().destroy();

        List<String> want = new ArrayList<>();
        // OnKeyDown is spelled with a capital O, as the callback interface's method name stands.
        for (String event : ("onStart onResume onNewIntent onActivityResult onConfigurationChanged OnKeyDown"
                + " onPause onSaveInstanceState onStop onRestart onStart onRestoreInstanceState onResume"
                + " onBackPressed onPause onStop onDestroy").split(" ")) {
            want.add("A." + event);
            want.add("B." + event);
        }
        // A single list comparison checks order, count and pairing at once: every event must reach
        // A and then B.
        assertEquals(want, seen);
    }

    @Test
    public void missingPluginClassIsLoggedAndSkipped() {
        BranoRoWrapper.sContext = RuntimeEnvironment.getApplication();
        // A class that cannot be found gives null instead of an exception, and the log line names
        // the class as it was given.
        assertNull(BranoRoManager.getInstance().initPlugin("com.branoro.channel.NoSuchKuWan"));
        assertTrue(ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.equals("Class com.branoro.channel.NoSuchKuWan not found.")));
        // a class that exists, named with slashes, is built
        assertTrue(BranoRoManager.getInstance().initPlugin("com/branoro/channel/PushKuWan") instanceof PushKuWan);
    }
}
