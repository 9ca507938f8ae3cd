/*
 * Follows plugin results to the game in two ways. The user, pay and push wrappers deliver each
 * result to the matching singleton's listener. They add a Unity message only once a callback for
 * that kind is registered. The second test posts a table through the plugin HTTP helper to a stub
 * server and waits on a queue for the asynchronous answer. Standard output is captured, because
 * the Unity messages and the stub server's log both appear there.
 */
package com.branoro.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.branoro.java.BranoRoIAP;
import com.branoro.java.BranoRoPush;
import com.branoro.java.BranoRoUser;
import com.branoro.unity.LxMessageHandle;
import com.branoro.util.LxSdkHttpListener;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResultWrappersTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void capture() {
        // Autoflush puts each printed line into the buffer at once, ready for the contains checks.
        System.setOut(new PrintStream(out, true));
    }

    private <T> T plugin(Class<T> type) {
        // The dynamic proxy implements the plugin interface with no behaviour: every call returns
        // null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> null));
    }

    private void sendResults() {
        // The result codes differ by kind (2 for user, 0 for the others), so each message shows
        // which kind it came from.
        LxUserWrapper.onActionResult(plugin(LxInterfaceUser.class), 2, "u");
        LxIAPWrapper.onPayResult(plugin(LxInterfaceIAP.class), 0, "p");
        LxPushWrapper.onActionResult(plugin(LxInterfacePush.class), 0, "m");
        // Results are posted to the main looper, so it must run the queued work before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsReachUnityOnlyWhereRegistered() {
        capture();
        // Gives the wrappers a handler on the main looper, which sendResults then drains.
        BranoRoWrapper.sMainThreadHandler = new Handler(Looper.getMainLooper());
        List<String> heard = new ArrayList<>();
        BranoRoUser.getInstance().setListener((code, msg) -> heard.add("User " + code + " " + msg));
        BranoRoIAP.getInstance().setListener((code, msg) -> heard.add("IAP " + code + " " + msg));
        BranoRoPush.getInstance().setListener((code, msg) -> heard.add("Push " + code + " " + msg));

        sendResults();
        // Sorted because the three kinds may arrive in any order; only their content is checked.
        Collections.sort(heard);
        assertEquals(Arrays.asList("IAP 0 p", "Push 0 m", "User 2 u"), heard);
        // With no callbacks registered, the listeners still hear every result but nothing goes to
        // Unity.
        assertFalse(out.toString().contains("UnitySendMessage"));

        // The pairing shows the ids: 1 takes pay results, 2 user results and 3 push results.
        LxMessageHandle.registerCallBack(1, "Pay", "OnPay");
        LxMessageHandle.registerCallBack(2, "User", "OnUser");
        LxMessageHandle.registerCallBack(3, "Push", "OnPush");
        sendResults();
        String text = out.toString();
        // The message carries the game object, the method and a JSON body with code and msg.
        assertTrue(text.contains("UnitySendMessage(User, OnUser, {\"code\":2,\"msg\":\"u\"})"));
        assertTrue(text.contains("UnitySendMessage(Pay, OnPay, {\"code\":0,\"msg\":\"p\"})"));
        assertTrue(text.contains("UnitySendMessage(Push, OnPush, {\"code\":0,\"msg\":\"m\"})"));
    }

    @Test
    public void pluginHttpPostsTheTableToTheLoginServer() throws Exception {
        capture();
        // The login URL below resolves to this stub server, which answers with JSON and logs each
        // request to standard output.
        StubServer.start();
        // as UserKuWan.login stores the lobby's answer
        LxUserWrapper.ServerHostURL = "http://login.game.example/login/10001";
        Hashtable<String, String> table = new Hashtable<>();
        table.put("uid", "7");
        table.put("session", "s1");
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // The answer arrives on another thread. The queue hands it to the test thread, and a
        // failure arrives as the text "error".
        LxUserWrapper.getPluginHttp(RuntimeEnvironment.getApplication(), table, new LxSdkHttpListener() {
            @Override
            public void onResponse(String response) {
                answers.add(response);
            }

            @Override
            public void onError() {
                answers.add("error");
            }
        });
        // Waits up to 20 seconds. A timeout gives null.
        String answer = answers.poll(20, TimeUnit.SECONDS);
        assertTrue(answer, answer.contains("\"status\":\"ok\"") && answer.contains("loginKey"));
        String text = out.toString();
        // The log shows a POST to the configured URL carrying both table entries.
        assertTrue(text, text.contains("server: POST http://login.game.example/login/10001 {")
                && text.contains("uid=7") && text.contains("session=s1"));
    }
}
