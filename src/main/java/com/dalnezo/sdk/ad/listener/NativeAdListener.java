/*
 * Splash ad events; onError arrives once every ad id has failed, or at once when there are no ids.
 */
package com.dalnezo.sdk.ad.listener;

public interface NativeAdListener {

    void onShow();

    void onClicked();

    void onClosed();

    void onError(int errCode, String errMsg);
}
