/*
 * Checks which push messages reach the game. A message passes only while push is started, and only
 * if it has no target, targets the current alias, or targets a current tag. Messages are sent as
 * broadcasts to PushKuWan. Each one that passes must reach both the push listener recorded by
 * TestApp and Unity's OnPushResult.
 */
package com.branoro.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.branoro.activity.BranoRoActivity;
import com.branoro.channel.PushKuWan;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class BranoRoPushTest {
    /**
     * A null alias and a null tag make a message for everyone.
     */
    private void send(String message, String alias, String tag) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushKuWan.ACTION_MESSAGE)
                .putExtra("message", message).putExtra("alias", alias).putExtra("tag", tag));
        // Broadcasts arrive through the main looper, so it is drained before the next message.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesForThisPlayerReachListenerAndUnityWhileStarted() {
        TestApp.listen();
        Robolectric.buildActivity(BranoRoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        BranoRoPush push = BranoRoPush.getInstance();
        push.setAlias("hero");
        // '&' separates tags, giving t1 and t2.
        push.setTags("t1&t2");
        // Sent before startPush, so it must be dropped.
        send("early", null, null);
        push.startPush();
        send("all", null, null);
        send("mine", "hero", null);
        send("other", "villain", null);
        // t2 is one of the set tags, so this passes; "untagged" targets t3, which is not set.
        send("tagged", null, "t2");
        send("untagged", null, "t3");
        // After removal, the old alias and the old tag no longer match.
        push.delAlias("hero");
        push.delTags("t2");
        send("oldAlias", "hero", null);
        send("oldTag", null, "t2");
        push.closePush();
        send("closed", null, null);

        // Of the ten messages, only "all", "mine" and "tagged" pass, in the order they were sent.
        assertEquals(Arrays.asList("Push 0 all", "Push 0 mine", "Push 0 tagged"), TestApp.results.stream()
                .filter(r -> r.startsWith("Push")).collect(Collectors.toList()));
        String out = TestApp.output();
        assertTrue(out.contains("UnitySendMessage(PushManager, OnPushResult, {\"code\":0,\"msg\":\"tagged\"})"));
        // Splitting on three occurrences gives four parts, so exactly the three passing messages
        // reached Unity.
        assertEquals(4, out.split("OnPushResult").length);
    }
}
