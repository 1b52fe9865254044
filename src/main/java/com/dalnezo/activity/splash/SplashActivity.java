/*
 * Configures the splash ad for the base splash screen. getAdSlot supplies a request with a 3000 ms
 * timeout, the app icon, a title, a subtitle and two ad IDs, and getNextActivityName names the
 * screen to open afterwards.
 */
package com.dalnezo.activity.splash;

import com.dalnezo.sdk.ad.NativeAdRequest;
import com.dalnezo.sdk.splash.BaseSplashActivity;
import com.dalnezo.start.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseSplashActivity {

    private static final String TAG = "SplashActivity";

    @Override
    public NativeAdRequest getAdSlot() {

        List<String> pids = new ArrayList<>();
        pids.add("YOUR_SPLASH_AD_ID_1");
        pids.add("YOUR_SPLASH_AD_ID_2");

        return new NativeAdRequest.SplashAdParamBuilder().setTimeout(3000L)
                .setIconRes(R.mipmap.app_icon).setTitle("变形机器人大作战").setSubtitle("逃离地宫").setAdIds(pids).build();
    }

    @Override
    public String getNextActivityName() {
        // Given as a string, so it must match SplashLogoActivity's package and class name exactly;
        // renaming that class does not update it.
        return "com.dalnezo.activity.splash.SplashLogoActivity";
    }
}
