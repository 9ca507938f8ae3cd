/*
 * Carries a login result as a value that never changes. The five-argument constructor alone marks
 * success, and the getters only read the fields back.
 */
package com.cw.sdk.verify;

/**
 * The SDK server's answer to a login, built by CWSDK.onLoginResult from the answer's "data"
 * object. The no-argument form is a failed login: isSuc is false and every field is empty.
 */
public class UToken {

    private boolean suc;
    private int userID;
    private String sdkUserID;
    private String sdkUsername;
    private String token;
    private String extension;

    /**
     * userID stays 0 and every string stays null, so callers must check isSuc before reading the
     * other fields.
     */
    public UToken() {
        this.suc = false;
    }

    public UToken(int userID, String sdkUserID, String sdkUsername, String token, String extension) {
        // Success comes from which constructor is called, not from the values: an empty token or
        // id still counts as a successful login.
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }
}
