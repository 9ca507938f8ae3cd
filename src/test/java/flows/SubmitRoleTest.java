/*
 * Signs in and closes the welcome notice, then submits a role through callFunctionMap twice. The
 * first role string has a non-numeric level and must be dropped: no role is kept in CWSDK and no
 * /notice/second is posted. The second, valid string must be kept, posted with its ids, and make
 * the web_page WebView show the role page and then the server page.
 */
package flows;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.branoro.java.BranoRoUser;
import com.cw.sdk.CWSDK;
import com.cw.sdk.RoleExtraData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Host;
import support.TestApp;

/** submitLoginGameRole keeps the role in CWSDK, posts it for the second notice and opens its pages. */
@RunWith(RobolectricTestRunner.class)
public class SubmitRoleTest {

    @Test
    public void roleIsKeptAndPosted() {
        Host host = TestApp.start();
        TestApp.signIn(host);
        // Closes the welcome page opened by the sign-in, so the pages loaded later come only from
        // the role submission.
        host.tap("btn_page_close");
        String role = "roleId=1001&roleName=Hero&roleLevel=12&zoneId=s1&zoneName=Zone1&vipLevel=3";
        // Only roleLevel contains "=12", so this turns the level into "twelve" and leaves every
        // other field valid.
        BranoRoUser.getInstance().callFunctionMap("submitLoginGameRole", role.replace("=12", "=twelve"));
        host.run(1500);
        assertNull(CWSDK.getInstance().getRoleData());
        assertFalse(TestApp.output().contains("/notice/second"));

        BranoRoUser.getInstance().callFunctionMap("submitLoginGameRole", role);
        host.run(1500);
        RoleExtraData data = CWSDK.getInstance().getRoleData();
        assertEquals("1001", data.getRoleID());
        assertEquals(Integer.valueOf(12), data.getRoleLevel());
        assertEquals("s1", data.getServerID());
        String out = TestApp.output();
        // Cuts the output down to the single POST line, so the three contains checks cannot match
        // text from other requests.
        String post = out.substring(out.indexOf("server: POST http://sdk.game.example/notice/second {"));
        post = post.substring(0, post.indexOf('\n'));
        assertTrue(post, post.contains("roleID=1001") && post.contains("roleLevel=12") && post.contains("serverID=s1"));

        // StubServer answers /notice/second with the role URL first and the server URL second.
        // Closing the first page is expected to load the next one.
        assertEquals("http://sdk.game.example/notice/page/role/1001",
                shadowOf((WebView) host.find("web_page")).getLastLoadedUrl());
        host.tap("btn_page_close");
        assertEquals("http://sdk.game.example/notice/page/server/s1",
                shadowOf((WebView) host.find("web_page")).getLastLoadedUrl());
    }
}
