/*
 * Feeds CWSDK.onLoginResult a guest login with version "0". StubServer's auth treats a version
 * below 1 as an update and returns the store link as the extension. The test expects an alert with
 * a visible negative button. It expects a repeat of the same result to show no new dialog. It
 * expects the positive button to try to view the link, which no activity in the test app handles.
 */
package flows;

import static org.junit.Assert.*;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.cw.sdk.CWSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import example.Host;
import support.TestApp;

/** An auth answer whose extension is a link (the stand-in's answer to version 0) shows the update prompt once. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    @Test
    public void optionalUpdateShowsOnceAndOpensTheLink() {
        Host host = TestApp.start();
        String login = "{\"loginType\":\"guest\",\"openId\":\"old-device\",\"version\":\"0\"}";
        CWSDK.getInstance().onLoginResult(login);
        host.run(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // Counted before the repeated login result, so the equality below proves that no second
        // dialog was shown.
        int shown = ShadowDialog.getShownDialogs().size();
        CWSDK.getInstance().onLoginResult(login);
        host.run(1000);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(100);
        // This line appears in the captured System.out when the VIEW intent for the extension link
        // finds no activity to handle it.
        assertTrue(TestApp.output().contains(
                "system: no activity here opens android.intent.action.VIEW http://store.game.example/update"));
    }
}
