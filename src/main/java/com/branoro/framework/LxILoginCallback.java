/*
 * Login outcome callback with success and failure paths, each carrying a state and a message.
 */
package com.branoro.framework;

public interface LxILoginCallback
{
    void onSuccessed(int stateCode, String msg);
    void onFailed(int stateCode, String msg);
}
