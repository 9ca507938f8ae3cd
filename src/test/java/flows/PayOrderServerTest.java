/*
 * Sets getOrderIdType to 1 so the order id comes from a POST to the order server. It checks that
 * the request carries a 32-digit hex sign, that the dialog opens with four items, and that the
 * cart event holds the server's order id. It then points getOrderIdUrl at a refusing address and
 * at a missing one. Each time the dialog and the events list must stay unchanged.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cw.sdk.MainSDK;
import com.cw.sdk.view.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Pattern;

import example.Host;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class PayOrderServerTest {
    @Test
    public void theOrderServersAnswerOpensTheDialogAndAFailedAnswerNothing() {
        Host host = TestApp.start();
        TestApp.signIn(host);
        PayLog.listen();
        PayLog.set("getOrderIdType", 1);
        PayLog.pay("{\"productId\":\"gold_100\",\"level\":50,\"show\":true,\"payWay\":\"3\"}");
        host.run(1000);
        MainSDK sdk = MainSDK.getInstance();
        // This matches the logged request line, where sign must be 32 lowercase hex digits.
        assertTrue(Pattern.compile("server: POST http://sdk.game.example/pay/getOrderID \\{.*sign=[0-9a-f]{32}")
                .matcher(TestApp.output()).find());
        assertTrue(sdk.payDialog.isShowing());
        assertEquals(4, sdk.items.length);
        // The order id here is the one the order server answered, not the sdkOrderID o-1 that pay
        // sends.
        assertTrue(PayLog.events.get(0).contains("\"orderID\":\"3864-0b205d0b47cb\""));

        // Refused ({"state":0}), then unreachable (404): neither opens a dialog.
        PayDialog first = sdk.payDialog;
        for (String url : new String[]{"http://sdk.game.example/share/like", "http://sdk.game.example/pay/none"}) {
            // Each round resets lastPayTime so the new payment is not held back by the previous
            // one.
            PayLog.set("getOrderIdUrl", url);
            PayLog.set("lastPayTime", 0L);
            PayLog.pay("{}");
            host.run(1000);
            // The same dialog object and still one event show that neither answer reached the
            // dialog or the listener.
            assertSame(first, sdk.payDialog);
            assertEquals(1, PayLog.events.size());
        }
    }
}
