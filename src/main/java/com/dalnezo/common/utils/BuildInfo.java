/*
 * Reads the installed package's versionName through the context held by PrefsManager, so
 * PrefsManager.init must run first.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class BuildInfo {

    /**
     * The manifest's versionName.
     */
    public static String getVersionTag() {
        Context context = PrefsManager.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup yields an empty string instead of an exception.
            return "";
        }
    }
}
