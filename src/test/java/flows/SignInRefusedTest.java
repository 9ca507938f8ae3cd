package flows;

import static org.junit.Assert.*;

import com.branoro.framework.LxUserWrapper;
import com.branoro.java.BranoRoUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Host;
import support.TestApp;

/** The login server refusing the token exchange gives code 5. */
@RunWith(RobolectricTestRunner.class)
public class SignInRefusedTest {

    @Test
    public void refusedExchangeGivesCode5() {
        Host host = TestApp.start();
        BranoRoUser.getInstance().login();
        host.run(1500);
        // The stand-in refuses a login path that names no channel.
        LxUserWrapper.ServerHostURL = "http://login.game.example/login/closed";
        host.tap("btn_login_guest");
        host.run(2000);
        assertTrue(TestApp.output().contains("server: POST http://login.game.example/login/closed {uid="));
        assertEquals("User 5 ", TestApp.results.get(TestApp.results.size() - 1));
    }
}
