/*
 * Combines four SdkUtils environment checks into one boolean; the first check that returns true
 * skips the ones after it.
 */
package com.dalnezo.common.utils;

import android.content.Context;

public final class DeviceUtils {

    /**
     * True when the device is rooted, on a VPN, behind a proxy, or has the Xuexi app.
     */
    public static boolean check(Context context) {
        return SdkUtils.isRooted() || SdkUtils.isNetworkConnected(context) || SdkUtils.hasProxy(context)
                || SdkUtils.isXuexiAppInstalled(context);
    }
}
