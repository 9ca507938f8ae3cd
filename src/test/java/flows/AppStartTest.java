/*
 * Checks that Robolectric's Application is MyCardProxyApplication, that CWSDK keeps that same
 * instance, and that its start logged activateApp under the AppEvents tag.
 */
package flows;

import static org.junit.Assert.*;

import com.cw.sdk.CWSDK;
import com.cw.sdk.MyCardProxyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** MyCardProxyApplication attaches and creates (Log, CWSDK, Kakao, Facebook). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationAttachesAndCreates() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyCardProxyApplication);
        assertSame(RuntimeEnvironment.getApplication(), CWSDK.getInstance().getApplication());
        // get(0) throws if nothing was logged under the tag, and the check needs the first such
        // line to be the activateApp one.
        assertTrue(ShadowLog.getLogsForTag("AppEvents").get(0).msg.startsWith("AppEvents: activateApp "));
    }
}
