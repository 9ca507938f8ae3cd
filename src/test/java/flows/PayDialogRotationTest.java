/*
 * Opens a pay dialog through BranoRoIAP, then hands the top Activity a configuration turned to
 * landscape. MainSDK must then hold a different PayDialog that is showing, and the old one must be
 * dismissed.
 */
package flows;

import static org.junit.Assert.*;

import android.content.res.Configuration;

import com.branoro.java.BranoRoIAP;
import com.cw.sdk.MainSDK;
import com.cw.sdk.view.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.Host;
import support.TestApp;

/** A configuration change of the game Activity re-creates the showing pay dialog (MainSDK's callback). */
@RunWith(RobolectricTestRunner.class)
public class PayDialogRotationTest {

    @Test
    public void payDialogIsRecreatedOnConfigurationChange() {
        Host host = TestApp.start();
        TestApp.signIn(host);
        // This sends the same fields PayLog.pay sends, written out in full.
        BranoRoIAP.getInstance().payForProduct("extension=eyJwcm9kdWN0SWQiOiJnb2xkXzEwMCIsImxldmVsIjo1LCJzaG93Ijp0cnVl"
                + "LCJwYXlXYXkiOiIxJjMmNCY1In0=&productName=Gold&price=9.99&serverId=s1&serverName=Zone1&game_RoleId=1001"
                + "&game_RoleName=Hero&game_TeamLevel=10&vip=1&sdkOrderID=o-1&cpOrderID=cp-1");
        host.run(1000);
        PayDialog before = MainSDK.getInstance().payDialog;
        assertTrue(before.isShowing());

        // The current configuration is copied so only the orientation differs. Calling
        // onConfigurationChanged directly does not re-create the Activity, so any new dialog comes
        // from the SDK's own handling of the change.
        Configuration turned = new Configuration(host.top().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        host.top().onConfigurationChanged(turned);
        host.run(100);
        PayDialog after = MainSDK.getInstance().payDialog;
        // These are identity checks: a new dialog object replaced the old one, not the same dialog
        // shown again.
        assertNotSame(before, after);
        assertFalse(before.isShowing());
        assertTrue(after.isShowing());
    }
}
