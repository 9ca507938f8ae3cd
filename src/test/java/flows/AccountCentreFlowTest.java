/*
 * Signs in through TestApp and asks the game bridge for accountBind. It checks the bind dialog:
 * the guest button is disabled and labelled as the current account, while Google stays enabled. A
 * repeat request must not add a BindDialog. Tapping Google must end with a tips message naming
 * Google and the user id that CWSDK holds.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.branoro.java.BranoRoUser;
import com.cw.sdk.CWSDK;
import com.cw.sdk.view.BindDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import example.Host;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class AccountCentreFlowTest {

    @Test
    public void bindDialogMarksGuestAndBindsGoogle() {
        Host host = TestApp.start();
        TestApp.signIn(host);
        BranoRoUser.getInstance().callFunction("accountBind");
        host.run(300);
        // The test signed in as guest, so that row is the one shown as current and locked.
        Button guest = (Button) host.find("bind_guest");
        assertFalse(guest.isEnabled());
        assertEquals("guest (current)", guest.getText().toString());
        assertTrue(host.find("bind_google").isEnabled());

        // A second call within three seconds is dropped.
        BranoRoUser.getInstance().callFunction("accountBind");
        host.run(300);
        // This counts every BindDialog shown since the test began, so 1 means the repeated call
        // opened nothing new.
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += dialog instanceof BindDialog ? 1 : 0;
        }
        assertEquals(1, shown);

        host.tap("bind_google");
        host.run(1000);
        // The bind answer names the type and user the bind URL got.
        assertEquals("Bound google to " + CWSDK.getInstance().getUToken().getUserID(), ((TextView) host.find("tv_tips_message")).getText().toString());
    }
}
