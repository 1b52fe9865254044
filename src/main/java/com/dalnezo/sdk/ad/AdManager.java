/*
 * Singleton that passes on the ad mode cached by GameConfig; the mode reads 0 until
 * GameConfig.init has run.
 */
package com.dalnezo.sdk.ad;

import com.dalnezo.sdk.config.GameConfig;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The configured ad mode: 0 none, 1, 2 all.
     */
    public int getAdMode() {
        return GameConfig.getAdMode();
    }
}
