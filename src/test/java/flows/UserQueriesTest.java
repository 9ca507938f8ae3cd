/*
 * Asks the BranoRoUser facade for its channel ids, which function names it supports and the
 * sign-in state, both before and after a guest sign-in. Before the sign-in it expects no login and
 * an empty user id. After it, it expects a non-empty id that also appears as the uid sent to the
 * login server.
 */
package flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branoro.java.BranoRoUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Host;
import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class UserQueriesTest {
    @Test
    public void queriesTellChannelSupportAndSignInState() {
        Host host = TestApp.start();
        BranoRoUser user = BranoRoUser.getInstance();
        assertEquals("10001", user.getChannelID());
        assertEquals("kuwan", user.getUserCahnnelID());
        assertTrue(user.isFunctionSupported("login"));
        // A name the facade does not know gives false rather than an error.
        assertFalse(user.isFunctionSupported("fly"));
        assertFalse(user.isLogined());
        assertEquals("", user.getUserID());

        TestApp.signIn(host);
        assertTrue(user.isLogined());
        String id = user.getUserID();
        assertFalse(id.isEmpty());
        // the id is the one the login server was given
        assertTrue(TestApp.output().contains("uid=" + id));
    }
}
