/*
 * Result of SDK init; AdSdkController.init only ever calls onSuccess.
 */
package com.dalnezo.sdk.api;

public interface InitCallback {

    void onSuccess();

    void onFailed(int errCode);
}
