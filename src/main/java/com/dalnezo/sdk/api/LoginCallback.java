/*
 * Login outcome; a failure passes on the channel's error code and message unchanged.
 */
package com.dalnezo.sdk.api;

public interface LoginCallback {

    void onSuccess(LoginResult loginResult);

    void onFailed(int errorCode, String message);
}
