/*
 * Returns the screen width and height in pixels, read from the display metrics of the given
 * context's resources.
 */
package com.dalnezo.common.utils;

import android.content.Context;

public final class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
