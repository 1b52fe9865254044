/*
 * Stores the last launched version and a launch counter in the launch_store preferences file.
 * getInstance builds a new wrapper on every call and caches nothing, but every wrapper reads and
 * writes the same file. Unset values read as an empty string and 0.
 */
package com.dalnezo.common.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last launched version and how often it was launched.
 */
public final class LaunchStore {

    private final SharedPreferences prefs;

    private LaunchStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("launch_store", Context.MODE_PRIVATE);
    }

    public static LaunchStore getInstance(Context context) {
        return new LaunchStore(context);
    }

    public String getLastVersion() {
        return prefs.getString("last_version", "");
    }

    public void setLastVersion(String version) {
        prefs.edit().putString("last_version", version).apply();
    }

    public int getLaunchCount() {
        return prefs.getInt("launch_count", 0);
    }

    public void setLaunchCount(int count) {
        prefs.edit().putInt("launch_count", count).apply();
    }
}
