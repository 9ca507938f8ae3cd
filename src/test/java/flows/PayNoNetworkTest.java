/*
 * Without signing in, removes the active network from Robolectric's ConnectivityManager shadow and
 * asks to pay for an empty product. The payment must stop with code 3: TestApp.results holds only
 * the init result and that code, and Unity gets the same code and message.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.Host;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class PayNoNetworkTest {
    @Test
    public void noNetworkReportsCode3() {
        Host host = TestApp.start();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PayLog.pay("{}");
        host.run(500);
        // The exact list shows that nothing else, such as a sign-in result, was recorded after
        // code 3.
        assertEquals("[User 0 INIT SUCCESS, IAP 3 Network not available!]", TestApp.results.toString());
        assertTrue(TestApp.output().contains("UnitySendMessage(PayManager, OnPayResult, {\"code\":3,\"msg\":\"Network not available!\"})"));
    }
}
