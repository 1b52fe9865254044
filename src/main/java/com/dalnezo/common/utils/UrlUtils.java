/*
 * Builds game URLs by asking a newly created DalneZoJniImpl for a base URL from the channel and CP
 * name. A "?t=" parameter holding the current milliseconds is then appended, so successive calls
 * produce distinct URLs.
 */
package com.dalnezo.common.utils;

import com.dalnezo.jni.DalneZoJniImpl;
import com.dalnezo.jni.DalneZoNativeApi;

public final class UrlUtils {

    private static DalneZoNativeApi createJni() {
        return new DalneZoJniImpl();
    }

    public static String buildUrl(String channel, String cpName) {
        String url = createJni().callUa(channel, cpName);
        return url + "?t=" + System.currentTimeMillis();
    }

    public static String buildFallbackUrl(String channel, String cpName) {
        String url = createJni().callPp(channel, cpName);
        return url + "?t=" + System.currentTimeMillis();
    }
}
