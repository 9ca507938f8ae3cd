/*
 * Serializable value object with a fixed serialVersionUID of 1. The constructor sets the four
 * sign-in fields; version and applicationID stay null until their setters run and have no getters,
 * so they are read only through serialization or Gson.
 */
package com.cw.sdk.ui;

import java.io.Serializable;

/**
 * The signed-in account, handed from CWLoginActivity to GoogleGameSDK as the "userResult" extra
 * and sent on as JSON (Gson) to CWSDK.onLoginResult.
 */
public class UserResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String loginType;
    private String openId;
    private String token;
    private String name;
    private String version;
    private String applicationID;

    public UserResult(String loginType, String openId, String token, String name) {
        this.loginType = loginType;
        this.openId = openId;
        this.token = token;
        this.name = name;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }
}
