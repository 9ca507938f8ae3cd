/*
 * After sign-in, a getCustomService call through BranoRoUser must load the custom service page
 * into the web_page view.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.branoro.java.BranoRoUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Host;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class CustomServiceFlowTest {

    @Test
    public void customServiceOpensItsPage() {
        Host host = TestApp.start();
        TestApp.signIn(host);
        BranoRoUser.getInstance().callFunction("getCustomService");
        host.run(300);
        WebView page = (WebView) host.find("web_page");
        // This reads Robolectric's record of the last URL loaded into the view, so no page is
        // fetched.
        assertEquals("http://sdk.game.example/service/custom", shadowOf(page).getLastLoadedUrl());
    }
}
