/*
 * Shows the update prompt built from an auth result directly and checks its buttons.
 */
package com.cw.sdk;

import static org.junit.Assert.*;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.cw.sdk.verify.UToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.TestApp;

/** A forced update (sdkUserID "true") leaves the player no Cancel. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdatePromptTest {

    @Test
    public void forcedUpdateHasNoCancel() {
        TestApp.start();
        // sdkUserID "true" marks the forced case. The other fields come from the same token.
        GoogleGameSDK.getInstance().sdkListener.onAuthResult(
                new UToken(7, "true", "Update now", "t", "http://store.game.example/update"));
        // The prompt is the latest dialog shown and must be an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the positive button stays, so the prompt cannot be dismissed by choosing Cancel.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }
}
