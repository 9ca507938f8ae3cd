/*
 * After TestApp.start, checks what the game Activity's creation left behind: developer info in
 * LxWrapper, BranoRoWrapper holding a BranoRoActivity, and BranoRoManager holding the KuWan user
 * and IAP plug-ins plus one analytics and one push plug-in. It also checks that CWSDK holds that
 * same Activity, and that the init result reached both TestApp.results and Unity's UserManager as
 * code 0.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.branoro.activity.BranoRoActivity;
import com.branoro.channel.AnalyticsKuWan;
import com.branoro.channel.IAPKuWan;
import com.branoro.channel.PushKuWan;
import com.branoro.channel.UserKuWan;
import com.branoro.framework.BranoRoManager;
import com.branoro.framework.BranoRoWrapper;
import com.branoro.framework.LxWrapper;
import com.cw.sdk.CWSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class ActivityStartTest {
    @Test
    public void onCreateReadsDeveloperInfoBuildsPluginsAndReportsInit() {
        TestApp.start();
        assertEquals("1001", LxWrapper.getDeveloperInfo().get("AppId"));
        assertEquals("kuwan-app-key", LxWrapper.getDeveloperInfo().get("AppKey"));
        assertTrue(BranoRoWrapper.getContext() instanceof BranoRoActivity);
        BranoRoManager m = BranoRoManager.getInstance();
        assertTrue(m.getPluginUser() instanceof UserKuWan);
        assertTrue(m.getPluginIAP() instanceof IAPKuWan);
        // These are exact class comparisons, so a subclass of either plug-in would fail them.
        assertEquals(AnalyticsKuWan.class, m.getPluginAnalytics().get(0).getClass());
        assertEquals(PushKuWan.class, m.getPluginPush().get(0).getClass());
        // The product is 1 only when each list holds exactly one plug-in, which also rules out
        // duplicates from a repeated start.
        assertEquals(1, m.getPluginAnalytics().size() * m.getPluginPush().size());
        // the user plug-in handed the Activity on to the game SDK
        assertSame(BranoRoWrapper.getContext(), CWSDK.getInstance().getContext());
        // One init result is recorded twice: as text in TestApp.results and as the JSON message
        // sent to Unity.
        assertTrue(TestApp.results.contains("User 0 INIT SUCCESS"));
        assertTrue(TestApp.output().contains(
                "UnitySendMessage(UserManager, OnUserResult, {\"code\":0,\"msg\":\"INIT SUCCESS\"})"));
    }
}
