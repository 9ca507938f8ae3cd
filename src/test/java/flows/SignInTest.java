/*
 * Checks the whole guest sign-in, from BranoRoUser.login to the code 2 message sent to Unity's
 * UserManager. It reads the request and message lines that TestApp captures from System.out and
 * the last listener result. On the way it checks the entry lookup, the device report, a single
 * CWLoginActivity start despite two logins, and the auth and login-server posts. It also checks
 * that the first notice page was loaded in the web_page WebView.
 */
package flows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.branoro.java.BranoRoUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Host;
import support.TestApp;

/** BranoRoUser.login to code 2 for Unity, with the device report and the first notice beside it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void guestSignsInEndToEnd() throws Exception {
        Host host = TestApp.start();
        // Asked twice in a row: the second login reaches GoogleGameSDK within a second and is dropped.
        BranoRoUser.getInstance().login();
        TestApp.signIn(host);
        String out = TestApp.output();
        assertTrue(out.contains("server: GET http://entry1-enx.lobby.example/entry/10001"));
        assertTrue(out.contains("server: GET http://sdk.game.example/device/update {"));
        // split gives one more piece than there are matches: a single start yields 2 pieces, so
        // the count is 1.
        assertEquals(1, out.split("system: starts CWLoginActivity").length - 1);
        assertTrue(out.contains("system: CWLoginActivity finished with result 12315"));
        assertTrue(out.contains("server: POST http://sdk.game.example/user/auth {loginType=guest"));
        assertTrue(out.contains("server: POST http://login.game.example/login/10001 {uid="));
        assertTrue(out.contains("UnitySendMessage(UserManager, OnUserResult, {\"code\":2,"));

        String result = TestApp.results.get(TestApp.results.size() - 1);
        assertTrue(result.startsWith("User 2 "));
        // "User 2 " is 7 characters, so the rest is the JSON message the listener received.
        JSONObject msg = new JSONObject(result.substring(7));
        assertEquals("kuwan", msg.getString("frameId"));
        assertEquals("10001", msg.getString("channelId"));
        assertEquals("http://login.game.example/login/10001", msg.getString("HostServerURL"));

        // StubServer builds this URL from the appID field of the /notice/first form, so 1001 is
        // the app id that was posted.
        assertEquals("http://sdk.game.example/notice/page/welcome?appID=1001",
                shadowOf((WebView) host.find("web_page")).getLastLoadedUrl());
    }
}
