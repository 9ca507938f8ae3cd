/*
 * Starts a sign-in, waits until the login Activity is on top, then asks to pay before any account
 * is chosen. The loop taps guest sign-in once for each sign-in screen still on top, at most twice.
 * The test then waits for the pay dialog. Only the init result may be in TestApp.results, so the
 * waiting payment neither failed nor reported anything.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.java.BranoRoUser;
import com.cw.sdk.MainSDK;
import com.cw.sdk.ui.CWLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Host;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class PayBeforeSignInTest {
    @Test
    public void aPaymentWaitsForTheSignInThenGoesOn() {
        Host host = TestApp.start();
        BranoRoUser.getInstance().login();
        TestApp.waitFor(host, () -> host.top() instanceof CWLoginActivity);
        // The player has not signed in yet when the game asks to pay.
        PayLog.pay("{\"productId\":\"gold_100\",\"level\":5,\"show\":true,\"payWay\":\"1&3\"}");
        host.run(500);
        // The payment's own sign-in call opens a second sign-in screen when it comes a second after the first.
        for (int i = 0; i < 2 && host.top() instanceof CWLoginActivity; i++) {
            host.tap("btn_login_guest");
            host.run(500);
        }
        TestApp.waitFor(host, () -> MainSDK.getInstance().payDialog != null);
        // Only the init result is present: no failure was reported while the payment waited for
        // sign-in.
        assertEquals("[User 0 INIT SUCCESS]", TestApp.results.toString());
        assertTrue(MainSDK.getInstance().payDialog.isShowing());
    }
}
