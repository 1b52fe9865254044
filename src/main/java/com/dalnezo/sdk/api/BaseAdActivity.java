/*
 * Abstract activity that declares the ad calls a game screen must offer: showing and closing a
 * banner, interstitials, reward videos by type, and quitting.
 */
package com.dalnezo.sdk.api;

import android.app.Activity;

/**
 * The ad calls a game activity offers the game.
 */
public abstract class BaseAdActivity extends Activity {

    public abstract void showBannerAd();

    public abstract void showBannerAd(String position);

    public abstract void closeBannerAd();

    public abstract void showInterstitialAd(int type);

    public abstract void showInterstitialAd();

    public abstract void showRewardVideoAd(int type);

    public abstract void quit();
}
