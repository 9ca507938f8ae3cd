/*
 * After start, checks that the init result is recorded and that the top Activity is the
 * BranoRoActivity CWSDK holds. It also checks that app id 1001 and channel 7 are loaded, that
 * GoogleGameSDK has its login-types URL, and that the first GooglePaySDK log line is init.
 */
package flows;

import static org.junit.Assert.*;

import com.branoro.activity.BranoRoActivity;
import com.cw.sdk.CWSDK;
import com.cw.sdk.GoogleGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import example.Host;
import support.TestApp;

/** The plug-ins' init runs CWSDK.init with the game Activity; params load; GoogleGameSDK and MainSDK start. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void pluginsInitTheSdk() {
        Host host = TestApp.start();
        assertTrue(TestApp.results.contains("User 0 INIT SUCCESS"));
        assertTrue(host.top() instanceof BranoRoActivity);
        assertSame(host.top(), CWSDK.getInstance().getContext());
        // This is the same 1001 that ActivityStartTest reads as the AppId string, held here as an
        // int.
        assertEquals(1001, CWSDK.getInstance().getAppID());
        assertEquals(7, CWSDK.getInstance().getCurrChannel());
        assertEquals("http://sdk.game.example/user/loginTypes", GoogleGameSDK.getInstance().getGetLoginTypeUrl());
        assertEquals("init", ShadowLog.getLogsForTag("GooglePaySDK").get(0).msg);
    }
}
