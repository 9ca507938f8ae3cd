/*
 * Signs in so a saved account exists, then calls logout twice. Cancel on the TipsDialog must keep
 * the account file and leave the Activity running. Confirm must empty the file, finish the
 * Activity and exit with status 0. A SecurityManager that turns exit into an exception is
 * installed only around the confirm tap and is removed in finally.
 */
package flows;

import static org.junit.Assert.*;

import com.branoro.java.BranoRoUser;
import com.cw.sdk.CWSDK;
import com.cw.sdk.util.FileUtil;
import com.cw.sdk.view.TipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import example.Host;
import support.TestApp;

/** logout asks first: Cancel keeps the saved account; Confirm clears it and ends the app. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutAsksThenClearsAndExits() {
        Host host = TestApp.start();
        TestApp.signIn(host);
        // The sign-in leaves a non-empty account file, which Cancel must preserve.
        assertFalse(FileUtil.read("account").isEmpty());
        BranoRoUser.getInstance().callFunction("logout");
        host.run(100);
        // logout shows a confirmation TipsDialog first and does nothing else until a button is
        // tapped.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        host.tap("btn_tips_cancel");
        assertFalse(FileUtil.read("account").isEmpty());
        assertFalse(CWSDK.getInstance().getContext().isFinishing());

        BranoRoUser.getInstance().callFunction("logout");
        host.run(100);
        // System.exit would end the test JVM: stop it just around the tap.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The message carries the status so the catch can check that exit 0 was asked for.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            host.tap("btn_tips_confirm");
            // This is reached only if the tap returns without any call to exit.
            fail("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // These checks run after the caught exit, so the account was cleared and the Activity
        // finished before exit was reached.
        assertEquals("", FileUtil.read("account"));
        assertTrue(CWSDK.getInstance().getContext().isFinishing());
    }
}
