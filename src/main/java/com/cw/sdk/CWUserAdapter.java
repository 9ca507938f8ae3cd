/*
 * Abstract user plug-in with sign-in, sign-out, account centre and share screen, plus a query for
 * supported method names.
 */
package com.cw.sdk;

/**
 * The user plug-in that CWUser drives.
 */
public abstract class CWUserAdapter {

    /**
     * The method name is given as a plain string, so callers can ask about a call before making
     * it.
     */
    public abstract boolean isSupportMethod(String methodName);

    public abstract void login();

    public abstract void logout();

    /**
     * Returns whether the account centre was shown; CWUser discards this value.
     */
    public abstract boolean showAccountCenter();

    public abstract void showShareUI();
}
