/*
 * Process-wide singleton over the game_prefs SharedPreferences file that also keeps a context for
 * other utilities such as BuildInfo. getInstance returns null until init runs, and a second init
 * replaces the instance. Writes use apply, so they show up in memory at once and reach disk in the
 * background.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in one SharedPreferences file; init is called when the app starts.
 */
public final class PrefsManager {

    private static PrefsManager instance;
    private final Context context;
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed to init is
        // not held here.
        this.context = context.getApplicationContext();
        this.prefs = context.getSharedPreferences("game_prefs", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PrefsManager(context);
    }

    public static PrefsManager getInstance() {
        return instance;
    }

    Context getContext() {
        return context;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
