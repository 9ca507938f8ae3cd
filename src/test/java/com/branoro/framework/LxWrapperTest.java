/*
 * Tests LxWrapper's static helpers against the Robolectric application. These are the channel read
 * from manifest meta-data and the fallbacks used without it, the network check, and reflective
 * calls that give null when the method is missing.
 */
package com.branoro.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LxWrapperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // LxWrapper's calls take no context, so the shared one is set before each test.
        BranoRoWrapper.sContext = app;
    }

    @Test
    public void channelComesFromManifestMetaData() {
        // A key with no meta-data entry gives null, not an empty string.
        assertEquals("10001", LxWrapper.getChannelFromKey("LX_ChannelID"));
        assertNull(LxWrapper.getChannelFromKey("LX_None"));
        assertEquals("10001", LxWrapper.getChannelId());
        assertEquals("kuwan", LxWrapper.getChannelName());
    }

    @Test
    public void channelFallsBackWithoutMetaData() {
        // Clears the package's whole meta-data bundle, so every key lookup finds nothing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = null;
        assertNull(LxWrapper.getChannelFromKey("LX_ChannelID"));
        // Without meta-data, the id falls back to "999999" and the name to "name".
        assertEquals("999999", LxWrapper.getChannelId());
        assertEquals("name", LxWrapper.getChannelName());
    }

    @Test
    public void networkReachableOnlyWithAnAvailableNetwork() {
        // Robolectric starts with a connected active network.
        assertTrue(LxWrapper.networkReachable(app));
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The network is marked not available and DISCONNECTED, so a network that exists but is
        // down counts as unreachable.
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        assertFalse(LxWrapper.networkReachable(app));
        cm.setActiveNetworkInfo(null);
        // No active network at all also gives false, without throwing.
        assertFalse(LxWrapper.networkReachable(app));
    }

    @Test
    public void reflectiveCallsOnAMissingMethodReturnNull() {
        // Null types and arguments call the no-argument length(), whose result arrives boxed as 3.
        assertEquals(3, LxWrapper.callFunctionObject("abc", "length", null, null));
        assertNull(LxWrapper.callFunctionObject("abc", "noSuch", String.class, "x"));
        // The types must be the primitive int.class to match substring(int, int), while the
        // arguments are boxed. "abc".substring(1, 2) gives "b".
        assertEquals("b", LxWrapper.callFunctionObjectArray("abc", "substring",
                new Class<?>[]{int.class, int.class}, new Object[]{1, 2}));
        assertNull(LxWrapper.callFunctionObjectArray("abc", "noSuch", new Class<?>[]{int.class}, new Object[]{1}));
    }
}
