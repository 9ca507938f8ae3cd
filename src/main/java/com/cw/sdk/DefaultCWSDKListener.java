/*
 * Every callback has an empty body, so an event that a subclass does not override is dropped
 * without any error.
 */
package com.cw.sdk;

import com.cw.sdk.verify.UToken;

/**
 * Empty ICWSDKListener, so a listener overrides only the events it wants.
 */
public class DefaultCWSDKListener implements ICWSDKListener {

    @Override
    public void onResult(int code, String msg) {
    }

    @Override
    public void onAuthResult(UToken authResult) {
    }

    @Override
    public void onUpdateRole(RoleExtraData roleData) {
    }

    @Override
    public void onPayResult(PayResult result) {
    }

    @Override
    public void onAddedToCart(PayParams params) {
    }
}
