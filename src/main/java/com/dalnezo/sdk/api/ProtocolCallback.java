/*
 * The user's answer to the agreement dialog shown by AdSdkController.showProtocol.
 */
package com.dalnezo.sdk.api;

public interface ProtocolCallback {

    void onAgree();

    void onReject();
}
