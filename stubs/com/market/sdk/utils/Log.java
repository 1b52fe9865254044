package com.market.sdk.utils;

/**
 * Stand-in for the market SDK's log: hands on to android.util.Log.
 */
public final class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
