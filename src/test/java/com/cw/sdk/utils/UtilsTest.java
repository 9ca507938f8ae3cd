/*
 * Checks that ResourceHelper finds resource ids from names like "R.id.x" and gives 0 or an empty
 * array when nothing matches. Also checks that SignUtils signs by MD5 of the sorted parameters
 * with the key appended and any "sign" entry left out.
 */
package com.cw.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void resourceHelperFindsByName() {
        Context context = RuntimeEnvironment.getApplication();
        // getResource finds the id in the app package's R, and getIdentifier finds it in the SDK's
        // R; both are given the same name.
        assertEquals(com.velrelia.nearme.gamecenter.R.id.splash_img, ResourceHelper.getResource(context, "R.id.splash_img"));
        assertEquals(com.cw.sdk.R.id.splash_img, ResourceHelper.getIdentifier(context, "R.id.splash_img"));
        assertEquals(0, ResourceHelper.getResource(context, "R.id.no_such_view"));
        assertEquals(0, ResourceHelper.getIdentifier(context, "R.id.no_such_view"));
        // A bare name without the "R.id." form finds nothing.
        assertEquals(0, ResourceHelper.getIdentifier(context, "splash_img"));
        // A missing array gives an empty array, not null.
        assertEquals(0, ResourceHelper.getResourceArray(context, "R.styleable.no_such_array").length);
    }

    @Test
    public void signUsesSortedParametersWithoutSign() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("sign", "old");
        params.put("userID", "7");
        params.put("appID", "1001");
        params.put("price", "499");
        // The existing "sign" is dropped, the keys are sorted (appID, price, userID) and joined
        // with '&', and the key follows with no separator.
        assertEquals(EncryptUtils.md5("appID=1001&price=499&userID=7key"), SignUtils.sign(params, "key"));
        params.remove("appID");
        params.remove("price");
        // With one entry left, the string is just "userID=7" plus the key.
        assertEquals(EncryptUtils.md5("userID=7key"), SignUtils.sign(params, "key"));
    }
}
