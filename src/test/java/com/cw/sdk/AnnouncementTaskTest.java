/*
 * Shows that an announcement asked for with no activity running ends in one onFailed call and no
 * dialog.
 */
package com.cw.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementTaskTest {

    @Test
    public void withoutActivityItFails() {
        final List<String> calls = new ArrayList<>();
        // No activity has been created in this test, which is why the announcement cannot be
        // shown.
        new AnnouncementTask().show(new AnnouncementTask.AnnouncementCallback() {
            @Override
            public void onFailed() {
                calls.add("failed");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        }, Arrays.asList("http://sdk.game.example/notice/page/a"));
        // Exactly one call: the failure, and no onClose after it.
        assertEquals(Arrays.asList("failed"), calls);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
