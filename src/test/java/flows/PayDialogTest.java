/*
 * Runs three payments through the game bridge with PayLog listening. A product allowing several
 * pay ways opens the dialog, logs an added-to-cart event, and lets the second row pay by MOL,
 * which fails with code 11 to the listener and 6 to TestApp and Unity. A product above the role's
 * level leaves only Google, which pays at once without the dialog. A role level that is not a
 * number ends in code 1.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.branoro.java.BranoRoIAP;
import com.cw.sdk.MainSDK;
import com.cw.sdk.view.PayWayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import example.Host;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    @Test
    public void payOpensTheProductsPayWaysAndAPickedWayAnswersUnpaid() {
        Host host = TestApp.start();
        TestApp.signIn(host);
        PayLog.listen();
        // The x entry yields no item, so five entries give the four items checked below.
        PayLog.pay("{\"productId\":\"gold_100\",\"level\":5,\"show\":true,\"payWay\":\"1&3&x&4&5\"}");
        host.run(500);
        MainSDK sdk = MainSDK.getInstance();
        assertTrue(sdk.payDialog.isShowing());
        assertEquals("[PayGoogleItem, PayMolItem, PayMyCardItem, PayPayPalItem]", names(sdk.items));
        // The 9.99 price arrives in the cart event as 999: 9.99 times 100. The role, server and
        // order fields are copied from the payForProduct query.
        assertEquals("[cart {\"productId\":\"gold_100\",\"productName\":\"Gold\",\"price\":999,\"serverId\":\"s1\","
                + "\"serverName\":\"Zone1\",\"roleId\":\"1001\",\"roleName\":\"Hero\",\"roleLevel\":10,\"vip\":1,"
                + "\"orderID\":\"o-1\",\"currencyCode\":\"USD\",\"cpOrderID\":\"cp-1\",\"extension\":\"\"}]", PayLog.events.toString());
        assertTrue(TestApp.output().contains("AppEvents: added_to_cart 9.99 {content_id=gold_100, content_type=Gold, currency=USD}"));

        ((ViewGroup) ((ViewGroup) host.find("scrollView_Pay")).getChildAt(0)).getChildAt(1).performClick();
        host.run(100);
        assertFalse(sdk.payDialog.isShowing());
        // One failure is reported three ways: 11 to the listener, and 6 in TestApp.results and to
        // Unity's PayManager.
        assertEquals("11 mol pay failed", PayLog.events.get(1));
        assertTrue(TestApp.results.contains("IAP 6 mol pay failed"));
        assertTrue(TestApp.output().contains("UnitySendMessage(PayManager, OnPayResult, {\"code\":6,\"msg\":\"mol pay failed\"})"));

        // The role's level 10 is below the product's 20: Google alone, which pays at once without the dialog.
        PayLog.set("lastPayTime", 0L);
        PayLog.pay("{\"productId\":\"gold_100\",\"level\":20,\"show\":true,\"payWay\":\"3&4\"}");
        host.run(500);
        assertEquals("[PayGoogleItem]", names(sdk.items));
        assertFalse(sdk.payDialog.isShowing());
        // Index 3 because this payment records one event of its own before Google's result.
        assertEquals("11 google pay failed", PayLog.events.get(3));

        // A role level that is not a number fails the payment as a pay error.
        BranoRoIAP.getInstance().payForProduct("extension=e30&productName=Gold&price=9.99&game_TeamLevel=ten&vip=1");
        host.run(500);
        // The last result is read instead of a fixed index, since the earlier payments added their
        // own entries.
        assertEquals("IAP 1 payInSDK error", TestApp.results.get(TestApp.results.size() - 1));
    }

    /**
     * Returns the simple class names in array order, formatted by List.toString.
     */
    private static String names(PayWayItem[] items) {
        List<String> names = new ArrayList<>();
        for (PayWayItem item : items) {
            names.add(item.getClass().getSimpleName());
        }
        return names.toString();
    }
}
