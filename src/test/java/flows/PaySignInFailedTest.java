/*
 * Pays before signing in, points the login host at a closed path and taps guest sign-in. The
 * payment must end with code 1 in TestApp.results and at Unity, and no pay dialog is ever made. It
 * then empties the saved account, pays again and gives CWSDK an empty login answer. The payment
 * must then end with code 1 and auth fail.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branoro.framework.LxUserWrapper;
import com.cw.sdk.CWSDK;
import com.cw.sdk.MainSDK;
import com.cw.sdk.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Host;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class PaySignInFailedTest {
    @Test
    public void aFailedSignInReportsCode1() {
        Host host = TestApp.start();
        PayLog.pay("{\"productId\":\"gold_100\",\"level\":5,\"show\":true,\"payWay\":\"1&3\"}");
        host.run(1500);
        // The host is changed after the sign-in screen has had time to appear, so the guest tap's
        // sign-in is the one that uses it.
        LxUserWrapper.ServerHostURL = "http://login.game.example/login/closed";
        host.tap("btn_login_guest");
        host.run(2000);
        // Index 1 follows the init result at 0, and the message after msg: is empty.
        assertEquals("IAP 1 login fail,msg:", TestApp.results.get(1));
        assertTrue(TestApp.output().contains("UnitySendMessage(PayManager, OnPayResult, {\"code\":1,\"msg\":\"login fail,msg:\"})"));
        // A sign-in failure ends the payment before any dialog is built.
        assertNull(MainSDK.getInstance().payDialog);

        // With no saved account the sign-in screen waits; the SDK server refusing the sign-in ends the payment too.
        FileUtil.save("", "account");
        PayLog.pay("{}");
        host.run(500);
        // An empty JSON object is passed as the SDK server's login answer.
        CWSDK.getInstance().onLoginResult("{}");
        // This waits for a third result instead of a fixed time.
        TestApp.waitFor(host, () -> TestApp.results.size() == 3);
        assertEquals("IAP 1 login fail,msg:auth fail", TestApp.results.get(2));
    }
}
