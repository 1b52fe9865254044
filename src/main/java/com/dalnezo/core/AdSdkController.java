/*
 * Singleton that drives the UnionAds SDK for two screens. On the splash side, showProtocol, init
 * and login run first, then loadNativeAd walks the request's ad ids until one shows, and
 * closeNativeAd takes the ad down. On the game side, init(Activity, AdParam) must come before
 * showBanner, showInterstitial or showRewardVideo, because those read the stored activity and
 * adParam. resume, pause and destroy forward the activity lifecycle, and destroy clears the stored
 * activity. Banner and splash ads render into FrameLayouts laid over the activity's content.
 */
package com.dalnezo.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnezo.common.utils.Logger;
import com.dalnezo.common.utils.SdkUtils;
import com.dalnezo.sdk.ad.AdParam;
import com.dalnezo.sdk.ad.NativeAdRequest;
import com.dalnezo.sdk.ad.listener.NativeAdListener;
import com.dalnezo.sdk.api.InitCallback;
import com.dalnezo.sdk.api.LoginCallback;
import com.dalnezo.sdk.api.LoginResult;
import com.dalnezo.sdk.api.ProtocolCallback;
import com.unionads.sdk.UnionAds;

import java.util.List;

/**
 * Everything that talks to the channel's sign-in and ads: the splash screen's half (agreement,
 * init, login, splash ad) and the game activity's half (banner, interstitial, reward video).
 */
public final class AdSdkController {

    private static final String TAG = "AdSdkController";
    /**
     * Created eagerly, so every caller shares the stored activity, parameters and containers.
     */
    private static final AdSdkController INSTANCE = new AdSdkController();
    private Activity activity;
    private AdParam adParam;
    private FrameLayout bannerContainer;
    private FrameLayout nativeContainer;

    public static AdSdkController getInstance() {
        return INSTANCE;
    }

    /**
     * Starts analytics and then UnionAds, and reports success synchronously; onFailed is never
     * called from here.
     */
    public void init(Context context, InitCallback callback) {
        SdkUtils.initAnalytics(context);
        UnionAds.init(context);
        callback.onSuccess();
    }

    public void showProtocol(Activity activity, final ProtocolCallback callback) {
        // The dialog cannot be cancelled, so back or a tap outside cannot dismiss it and only its
        // two buttons end it. Agreeing stores the flag before the callback runs, so code reached
        // from onAgree already sees it set.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请您阅读并同意《用户协议》和《隐私政策》后开始游戏。我们会按隐私政策收集和使用您的设备信息，用于登录、广告和统计。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SdkUtils.setAgreeProtocol(true);
                        callback.onAgree();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This branch stores nothing; what happens next is left to onReject.
                        callback.onReject();
                    }
                })
                .show();
    }

    /**
     * type is not used; the channel's guest id becomes the account id of the LoginResult.
     */
    public void login(Activity activity, int type, final LoginCallback callback) {
        UnionAds.login(activity, new UnionAds.LoginListener() {
            @Override
            public void onSuccess(String guestId) {
                callback.onSuccess(new LoginResult(guestId));
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    public void loadNativeAd(Activity activity, NativeAdRequest request, NativeAdListener listener) {
        // Each call adds a new full-screen container (-1 is MATCH_PARENT) and overwrites the
        // field, so an earlier container stays in the view tree unless closeNativeAd ran before
        // this call.
        nativeContainer = new FrameLayout(activity);
        activity.addContentView(nativeContainer, new ViewGroup.LayoutParams(-1, -1));
        List<String> ids = request.getAdIds();
        // A null or empty id list reports ERROR_NO_AD at once, and the container just added stays
        // in place.
        if (ids == null || ids.isEmpty()) {
            listener.onError(UnionAds.ERROR_NO_AD, "no splash ad id");
        } else {
            loadSplash(request, 0, listener);
        }
    }

    /**
     * Asks for the splash ad with the request's id at index; on an error the next id is tried.
     */
    private void loadSplash(final NativeAdRequest request, final int index, final NativeAdListener listener) {
        // Recursion through onError forms a fallback chain. With ids [A, B], an error for A calls
        // loadSplash with index 1; an error for B, the last index, goes to the listener. Only the
        // final error ever reaches the listener.
        UnionAds.showSplash(nativeContainer, request.getAdIds().get(index), request.getIconRes(), request.getTitle(),
                request.getSubtitle(), request.getTimeout(), new UnionAds.AdListener() {
                    @Override
                    public void onShow() {
                        listener.onShow();
                    }

                    @Override
                    public void onClick() {
                        listener.onClicked();
                    }

                    @Override
                    public void onClose() {
                        listener.onClosed();
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (index + 1 < request.getAdIds().size()) {
                            loadSplash(request, index + 1, listener);
                        } else {
                            listener.onError(code, message);
                        }
                    }
                });
    }

    public void closeNativeAd(Activity activity) {
        // Detaches the current splash container if it has a parent; the activity argument is not
        // used.
        removeFromParent(nativeContainer);
        nativeContainer = null;
    }

    /**
     * Setup for the game side; clearing bannerContainer makes the next showBanner build a fresh
     * container in this activity.
     */
    public void init(Activity activity, AdParam adParam) {
        this.activity = activity;
        this.adParam = adParam;
        bannerContainer = null;
    }

    public void showBanner() {
        // The first show creates the container with the width, height and gravity from AdParam.
        // Both the top and bottom margins get the offset, so it applies whichever edge the gravity
        // picks. GameAdsTest expects full width, an eighth of the screen height and a bottom
        // margin of 30.
        if (bannerContainer == null) {
            bannerContainer = new FrameLayout(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(adParam.getWidth(), adParam.getHeight(),
                    adParam.getPosition());
            lp.topMargin = adParam.getOffset();
            lp.bottomMargin = adParam.getOffset();
            activity.addContentView(bannerContainer, lp);
        }
        bannerContainer.setVisibility(View.VISIBLE);
        // The banner's close control removes it; the next show asks for a new one.
        if (bannerContainer.getChildCount() == 0) {
            // A new banner is requested only when the container is empty; a container that still
            // holds its banner is simply shown again.
            UnionAds.showBanner(bannerContainer, adParam.getBannerId(), new UnionAds.AdListener() {
                @Override
                public void onError(int code, String message) {
                    Logger.error(TAG, "banner error " + code + ": " + message);
                }
            });
        }
    }

    public void hideBanner() {
        // Hides the banner without removing it, so the next showBanner reuses the banner already
        // loaded.
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    public void showInterstitial() {
        // Failures are only logged; the game gets no callback for interstitials.
        UnionAds.showInterstitial(activity, adParam.getInterstitialId(), new UnionAds.AdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.error(TAG, "interstitial error " + code + ": " + message);
            }
        });
    }

    public void showRewardVideo() {
        // Reports through AdParam's listener: onReward(true) when the SDK grants the reward and
        // onReward(false) on an error. A video that ends without either event reports nothing.
        UnionAds.showRewardVideo(activity, adParam.getRewardId(), new UnionAds.AdListener() {
            @Override
            public void onReward() {
                adParam.getListener().onReward(true);
            }

            @Override
            public void onError(int code, String message) {
                Logger.error(TAG, "reward video error " + code + ": " + message);
                adParam.getListener().onReward(false);
            }
        });
    }

    public void resume() {
        UnionAds.onResume(activity);
    }

    public void pause() {
        UnionAds.onPause(activity);
    }

    public void destroy() {
        // Removes the banner before UnionAds.onDestroy, then clears the banner and activity
        // references; ad calls made after this need a new init.
        removeFromParent(bannerContainer);
        UnionAds.onDestroy(activity);
        bannerContainer = null;
        activity = null;
    }

    private static void removeFromParent(View view) {
        // Does nothing for a null view or a view that is already detached.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void exit() {
        // Finishes the activity and then kills this process, so nothing after this call runs in
        // the app.
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
