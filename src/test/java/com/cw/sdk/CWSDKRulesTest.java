/*
 * Pins down the CWSDK rules that sign-in and the other flows depend on. These are: one listener is
 * kept per class, a refused login gives a failed token, and only the sign-in screen's result is
 * authenticated. They also cover HTTP giving a body only on success and encoding forms, and
 * missing params reading as null, 0 or false. Server traffic goes to a stub that logs requests to
 * TestApp's output. The asynchronous tests wait by running Host in bounded rounds until the
 * expected event appears.
 */
package com.cw.sdk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.cw.sdk.ui.UserResult;
import com.cw.sdk.utils.CWHttpUtils;
import com.cw.sdk.verify.UToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import example.Host;
import support.TestApp;

/** The rules sign-in and the other jobs rest on: listeners, the auth answer, the sign-in result, HTTP, params. */
@RunWith(RobolectricTestRunner.class)
public class CWSDKRulesTest {

    /**
     * Static, so listener instances can append to it; each test that reads it clears it first.
     */
    static final List<String> heard = new ArrayList<String>();

    /**
     * Two Named instances share one class, so the second replaces the first.
     */
    static class Named extends DefaultCWSDKListener {
        final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public void onResult(int code, String msg) {
            heard.add(name + " " + code);
        }
    }

    /**
     * Sign-in needs an initialised SDK with a live activity.
     */
    static void init() {
        TestApp.listen();
        CWSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    // KuWanWrapper's and GoogleGameSDK's listeners are of different classes: both must hear.
    @Test
    public void oneListenerPerClassAndEveryClassHears() {
        CWSDK.getInstance().setSDKListener(new Named("first"));
        CWSDK.getInstance().setSDKListener(new DefaultCWSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                heard.add("other " + code);
            }
        });
        // Replaces "first", as both are Named.
        CWSDK.getInstance().setSDKListener(new Named("second"));
        // Cleared after registration, so only the onResult below is counted.
        heard.clear();
        CWSDK.getInstance().onResult(11, "google pay failed");
        // Sets are compared because listeners of different classes may be called in any order.
        assertEquals(new HashSet<String>(Arrays.asList("second 11", "other 11")), new HashSet<String>(heard));
    }

    // The SDK server's state 0 (no openId) must not become a token that KuWanWrapper exchanges.
    @Test
    public void refusedAuthGivesAFailedToken() {
        init();
        final List<UToken> tokens = new ArrayList<UToken>();
        CWSDK.getInstance().setSDKListener(new DefaultCWSDKListener() {
            @Override
            public void onAuthResult(UToken authResult) {
                tokens.add(authResult);
            }
        });
        // The openId is empty, so the login is refused.
        CWSDK.getInstance().onLoginResult("{\"loginType\":\"guest\",\"openId\":\"\"}");
        // Waits in at most 50 rounds, since the token arrives asynchronously; then exactly one
        // failed token must have come.
        for (int i = 0; i < 50 && tokens.isEmpty(); i++) {
            new Host().run(100);
        }
        assertEquals(1, tokens.size());
        assertFalse(tokens.get(0).isSuc());
    }

    // Only the sign-in screen's result (request 1, result 12315) goes to auth; a backed-out screen does not.
    @Test
    public void onlyTheSignInResultIsAuthenticated() {
        init();
        // Marks where this test's output begins, so server logs from earlier tests are ignored.
        int from = TestApp.output().length();
        // A cancelled result on request 1, and the success code on request 2, must both be
        // ignored.
        CWSDK.getInstance().onActivityResult(1, Activity.RESULT_CANCELED, null);
        CWSDK.getInstance().onActivityResult(2, 12315, new Intent());
        new Host().run(500);
        assertFalse(TestApp.output().substring(from).contains("/user/auth"));

        // A guest sign-in result in the "userResult" extra is what starts authentication.
        Intent data = new Intent().putExtra("userResult", new UserResult("guest", "dev-1", "", "Guest"));
        CWSDK.getInstance().onActivityResult(1, 12315, data);
        for (int i = 0; i < 50 && !TestApp.output().substring(from).contains("/user/auth"); i++) {
            new Host().run(100);
        }
        String out = TestApp.output().substring(from);
        assertTrue(out.contains("server: POST http://sdk.game.example/user/auth {"));
        // The auth form includes the app's package name as applicationID.
        assertTrue(out.contains("applicationID=" + CWSDK.getInstance().getContext().getPackageName()));
    }

    @Test
    public void httpGivesTheBodyOnlyOn200AndEncodesForms() {
        TestApp.listen();
        Map<String, String> form = new HashMap<String, String>();
        form.put("roleName", "Hero & Ünal=1");
        // The stub echoes the form back. '&', '=' and the non-ASCII letter all survive the trip,
        // so the form is encoded.
        assertEquals("{\"status\":\"ok\",\"echo\":{\"roleName\":\"Hero & Ünal=1\"}}",
                CWHttpUtils.httpPost("http://login.game.example/login/10001", form));
        // A path the stub does not serve gives null instead of an error body.
        assertNull(CWHttpUtils.httpPost("http://sdk.game.example/no/such/path", form));
        // An unknown host also gives null, without throwing.
        assertNull(CWHttpUtils.httpGet("http://nohost.example/", form));
    }

    @Test
    public void missingParamsReadAsNullZeroFalse() {
        Properties properties = new Properties();
        properties.setProperty("mol_testMode", "true");
        SDKParams params = new SDKParams(properties);
        // A missing int reads 0, a missing string null and a missing boolean false; only the text
        // "true" reads true.
        assertEquals(0, params.getInt("getOrderIdType"));
        assertNull(params.getString("authUrl"));
        assertTrue(params.getBoolean("mol_testMode"));
        assertFalse(params.getBoolean("naverDebug"));
    }
}
