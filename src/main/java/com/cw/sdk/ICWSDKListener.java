/*
 * Callback contract for five events: onResult carries only a code and a message, and the other
 * four each carry one typed object.
 */
package com.cw.sdk;

import com.cw.sdk.verify.UToken;

/**
 * Listener for the results CWSDK hands on (auth, role, pay, cart and plain codes).
 */
public interface ICWSDKListener {

    void onResult(int code, String msg);

    void onAuthResult(UToken authResult);

    void onUpdateRole(RoleExtraData roleData);

    void onPayResult(PayResult result);

    void onAddedToCart(PayParams params);
}
