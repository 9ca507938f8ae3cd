/*
 * Test helper shared by the pay flow tests. listen installs a new instance as CWSDK's listener,
 * and each callback appends one string to the static events list, which tests read by index. pay
 * sends a fixed role, server and order with the given product JSON Base64-encoded into the
 * extension. set writes a private MainSDK field so tests can change the order server settings or
 * the pay timer. Nothing in this class clears events.
 */
package flows;

import com.branoro.java.BranoRoIAP;
import com.cw.sdk.CWSDK;
import com.cw.sdk.DefaultCWSDKListener;
import com.cw.sdk.MainSDK;
import com.cw.sdk.PayParams;
import com.cw.sdk.PayResult;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Hears the game SDK's pay events ("11 msg", "paid product", "cart {PayParams JSON}") and pays as Unity does. */
class PayLog extends DefaultCWSDKListener {
    /**
     * Entries are "code msg", "paid JSON" or "cart JSON", in the order the SDK called back.
     */
    static final List<String> events = new ArrayList<>();

    static void listen() {
        CWSDK.getInstance().setSDKListener(new PayLog());
    }

    /** BranoRoIAP.payForProduct for a role of level 10 and this product JSON. */
    static void pay(String product) {
        // Every field except the extension is fixed, including role level 10, which the product's
        // level is compared with in the tests.
        BranoRoIAP.getInstance().payForProduct("extension=" + Base64.getEncoder().encodeToString(product.getBytes())
                + "&productName=Gold&price=9.99&serverId=s1&serverName=Zone1&game_RoleId=1001&game_RoleName=Hero"
                + "&game_TeamLevel=10&vip=1&sdkOrderID=o-1&cpOrderID=cp-1");
    }

    /** Sets a private field of MainSDK (lastPayTime counts real time, which host.run hardly spends). */
    static void set(String field, Object value) {
        try {
            Field f = MainSDK.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(MainSDK.getInstance(), value);
        } catch (ReflectiveOperationException e) {
            // Reflective failures are wrapped unchecked so callers need no throws clause, and a
            // misspelt field name fails the test at this point.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        events.add(code + " " + msg);
    }

    @Override
    public void onPayResult(PayResult result) {
        // Gson writes the result's fields by name, so tests can match on a prefix such as the
        // productID key.
        events.add("paid " + new Gson().toJson(result));
    }

    @Override
    public void onAddedToCart(PayParams params) {
        events.add("cart " + new Gson().toJson(params));
    }
}
