/*
 * With MOLPayment answering paid, a product offering MOL alone pays without a dialog. The listener
 * receives a pay result and code 10, TestApp and Unity receive code 5, and a purchase line is
 * logged. The After hook resets the static flag so later tests get the unpaid answer.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mol.payment.MOLPayment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Host;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class PayMolPaidTest {
    @After
    public void unpaid() {
        MOLPayment.answerPaid = false;
    }

    @Test
    public void aPaidMolPaymentYieldsAPayResultAndCode10AndReachesUnityAsCode5() {
        Host host = TestApp.start();
        TestApp.signIn(host);
        PayLog.listen();
        // The flag is set before paying because MOL answers as soon as the payment starts.
        MOLPayment.answerPaid = true;
        // MOL alone: no dialog, MOL pays at once.
        PayLog.pay("{\"productId\":\"gold_100\",\"level\":5,\"show\":true,\"payWay\":\"3\"}");
        host.run(500);
        // The success code comes after the pay result, which is at index 1.
        assertEquals("10 mol pay success", PayLog.events.get(2));
        assertTrue(TestApp.results.contains("IAP 5 mol pay success"));
        assertTrue(TestApp.output().contains("UnitySendMessage(PayManager, OnPayResult, {\"code\":5,\"msg\":\"mol pay success\"})"));
        assertTrue(PayLog.events.get(1).startsWith("paid {\"productID\":\"gold_100\",\"productName\":\"Gold\""));
        assertTrue(TestApp.output().contains("AppEvents: purchase 9.99 {currency=USD}"));
    }
}
