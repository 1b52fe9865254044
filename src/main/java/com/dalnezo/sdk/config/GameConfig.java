/*
 * Reads five game settings from the app's integer and string resources into static fields and
 * hands them out through static getters. init must run first: until then the getters return 0 or
 * null, and each later call to init reads every value again.
 */
package com.dalnezo.sdk.config;

import android.content.Context;
import android.content.res.Resources;

import com.dalnezo.start.R;

/**
 * The game's settings, read once from res/values/game_config.xml.
 */
public final class GameConfig {

    private static int orientation;
    private static int age;
    private static int adMode;
    private static String copyright;
    private static String srCopyright;

    /**
     * Resources throws NotFoundException if any of the five ids has no value in the build's
     * resources.
     */
    public static void init(Context context) {
        Resources res = context.getResources();
        orientation = res.getInteger(R.integer.game_orientation);
        age = res.getInteger(R.integer.game_age);
        adMode = res.getInteger(R.integer.game_ad_mode);
        copyright = res.getString(R.string.game_copyright);
        srCopyright = res.getString(R.string.game_sr_copyright);
    }

    /**
     * 0 landscape, 1 portrait.
     */
    public static int getOrientation() {
        return orientation;
    }

    /**
     * The age of the age tip (8, 12 or 16), 0 for none.
     */
    public static int getAge() {
        return age;
    }

    public static String getCopyright() {
        return copyright;
    }

    public static String getSrCopyright() {
        return srCopyright;
    }

    public static int getAdMode() {
        return adMode;
    }
}
