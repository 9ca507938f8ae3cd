/*
 * Drives two failing sign-ins through the app that TestApp.start boots and expects each to reach
 * the user listener as code 5. The first fails at the login server, because the path it posts to
 * names no channel. The second fails at the entry lookup, because the proxy port is changed so
 * that no entry address answers. The proxy port is then restored, and a fresh getAccessHostURL
 * call must succeed. The steps share the static LxUserWrapper.ServerHostURL, TestApp.results and
 * the JVM's proxy properties, so their order matters.
 */
package flows;

import static org.junit.Assert.*;

import com.branoro.framework.LxUserWrapper;
import com.branoro.java.BranoRoUser;
import com.branoro.util.LxSdkHttpListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import example.Host;
import support.TestApp;

/** The login server refusing the token exchange gives code 5, and so does a lobby that no entry address reaches. */
@RunWith(RobolectricTestRunner.class)
public class SignInRefusedTest {

    @Test
    public void refusedExchangeGivesCode5() {
        Host host = TestApp.start();
        BranoRoUser.getInstance().login();
        // Runs the app so the login screen from the call above is up before the server URL is
        // swapped and the guest button is tapped.
        host.run(1500);
        // The stand-in refuses a login path that names no channel.
        LxUserWrapper.ServerHostURL = "http://login.game.example/login/closed";
        host.tap("btn_login_guest");
        host.run(2000);
        // "{uid=" is the start of the form map that StubServer prints for the request.
        assertTrue(TestApp.output().contains("server: POST http://login.game.example/login/closed {uid="));
        assertEquals("User 5 ", TestApp.results.get(TestApp.results.size() - 1));

        // No entry address answers: the lookup fails after the tenth, and so does the login.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "9");
        BranoRoUser.getInstance().login();
        TestApp.waitFor(host, () -> TestApp.results.size() == 3);
        assertEquals("User 5 getAccessHostURL onerror", TestApp.results.get(2));
        // A later lookup starts again from the first address.
        System.setProperty("http.proxyPort", port);
        List<String> answers = new ArrayList<>();
        LxUserWrapper.getAccessHostURL(host.top(), "10001", "enx", new LxSdkHttpListener() {
            public void onResponse(String response) {
                answers.add(response);
            }

            public void onError() {
                answers.add("error");
            }
        });
        TestApp.waitFor(host, () -> !answers.isEmpty());
        // StubServer's lobby answer for channel 10001; the brackets come from List.toString.
        assertEquals("[{\"Login\":\"http://login.game.example/login/10001\"}]", answers.toString());
    }
}
