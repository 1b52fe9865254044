/*
 * Sets up shared state once per process, before any activity starts: the preferences singleton and
 * the game config first, then the SdkUtils startup calls.
 */
package com.dalnezo.start;

import android.app.Application;

import com.dalnezo.common.utils.PrefsManager;
import com.dalnezo.common.utils.SdkUtils;
import com.dalnezo.sdk.config.GameConfig;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsManager.init(this);
        GameConfig.init(this);
        SdkUtils.disableHiddenApiWarning();
        SdkUtils.preInitUmeng(this);
        SdkUtils.recordLaunch(this);
    }
}
