/*
 * Hosts the game's ad integration. onCreate builds an AdParam with a banner size taken from the
 * screen and a set of ad IDs, and hands it to the AdSdkController singleton with this activity as
 * the reward listener. Each lifecycle callback then forwards resume, pause and destroy to that
 * same controller. Show and hide requests are passed to the controller, with interstitials gated
 * on AdManager's ad mode. Reward results come back through onReward and are relayed to
 * RewardCallbacks together with the stored placement.
 */
package com.dalnezo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.AdInterface.RewardCallbacks;
import com.market.sdk.utils.Log;
import com.dalnezo.core.AdSdkController;
import com.dalnezo.common.utils.DisplayUtils;
import com.dalnezo.common.utils.Logger;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.ad.AdParam;
import com.dalnezo.sdk.ad.AdRewardListener;
import com.dalnezo.sdk.api.BaseAdActivity;

import java.util.ArrayList;
import java.util.List;

public class AdGameActivity extends BaseAdActivity implements AdRewardListener
{

    private static final String TAG = "a";
    /**
     * Static reference to the latest instance, assigned in onCreate; initYmAdParam measures the
     * screen through it.
     */
    public static AdGameActivity mActivity;
    /**
     * Written by showRewardVideoAd(String) before the show call and read by onReward when the SDK
     * reports the outcome.
     */
    String rewardPlacement;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On Android 9 and later, the window may lay out into the display cutout along the short
        // edges; setAttributes is needed for the changed params to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Must run before init, because initYmAdParam reads mActivity; otherwise it would be null
        // on first launch or point at an older instance.
        mActivity = this;
        AdSdkController.getInstance().init(this,initYmAdParam());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AdSdkController.getInstance().resume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AdSdkController.getInstance().pause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AdSdkController.getInstance().destroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only the initial key-down of a back press calls quit(); held-key repeats (repeat count
        // above 0) are ignored, and the event still goes to the superclass afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (event.getRepeatCount() == 0)
            {
                quit();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult onActivityResult=" + requestCode);
    }

    @Override
    public void onReward(boolean isVerify)
    {
        // rewardPlacement is set only by showRewardVideoAd(String); the other overloads leave the
        // previous value, which may be null.
        if (isVerify)
        {
            RewardCallbacks.onRewardGranted(rewardPlacement);
        }
        else
        {
            RewardCallbacks.onRewardDenied(rewardPlacement);
        }
    }

    private AdParam initYmAdParam()
    {
        // The banner is full screen width and one eighth of the height, e.g. a 1080x2340 screen
        // gives 1080x292 (integer division drops the .5).
        int width = DisplayUtils.getScreenWidth(mActivity);
        int height = DisplayUtils.getScreenHeight(mActivity) / 8;
        List<String> pIds = new ArrayList<>();
        List<String> sIds = new ArrayList<>();
        pIds.add("YOUR_PRIMARY_AD_ID");
        sIds.add("YOUR_SECONDARY_AD_ID_1");
        sIds.add("YOUR_SECONDARY_AD_ID_2");
        // The banner is anchored at the bottom with an offset of 30, and this activity is
        // registered as the listener, which is how onReward receives results.
        return new AdParam.AdParamBuilder().setPosition(Gravity.BOTTOM).setOffset(30).setWidth(width).setHeight(height).setBannerId("YOUR_BANNER_AD_ID").setInterstitialId("YOUR_INTERSTITIAL_AD_ID").setRewardId("YOUR_REWARD_AD_ID").setNativeId("YOUR_NATIVE_AD_ID").setPrimaryIds(pIds).setSecondaryIds(sIds).setListener(this).build();
    }

    @Override
    public void showBannerAd()
    {
        showBannerAd("BOTTOM");
    }

    @Override
    public void showBannerAd(String position)
    {
        // The position argument is not used; showBanner takes no position.
        AdSdkController.getInstance().showBanner();
    }

    @Override
    public void closeBannerAd()
    {
        AdSdkController.getInstance().hideBanner();
    }

    /**
     * 广告模式为0时不展示；type为1时需模式1或2，type为2时需模式2，其他type直接展示。
     */
    public void showInterstitialAd(int type, String placement)
    {
        Log.e(TAG, "showInterstitialAd:" + AdManager.getInstance().getAdMode());
        if (AdManager.getInstance().getAdMode() == 0)
        {
            return;
        }
        // Trace: mode 0 shows nothing for any type; mode 1 with type 2 shows nothing; mode 1 with
        // type 5 shows, since only types 1 and 2 are gated.
        if (type == 1)
        {
            if (AdManager.getInstance().getAdMode() == 1 || AdManager.getInstance().getAdMode() == 2)
            {
                AdSdkController.getInstance().showInterstitial();

            }
        }
        else if (type == 2)
        {
            if (AdManager.getInstance().getAdMode() == 2)
            {
                AdSdkController.getInstance().showInterstitial();
            }
        }
        else
        {
            AdSdkController.getInstance().showInterstitial();
        }
    }

    @Override
    public void showInterstitialAd(int type)
    {
        showInterstitialAd(type, null);
    }

    @Override
    public void showInterstitialAd()
    {
        // Type 0 falls into the ungated branch, so this shows whenever the ad mode is non-zero.
        showInterstitialAd(0, null);
    }

    public void showRewardVideoAd(int type, String placement)
    {
        AdSdkController.getInstance().showRewardVideo();
    }

    public void showRewardVideoAd(String placement)
    {
        this.rewardPlacement = placement;
        AdSdkController.getInstance().showRewardVideo();
    }

    @Override
    public void showRewardVideoAd(int type)
    {
        AdSdkController.getInstance().showRewardVideo();
    }

    public void showRewardVideoAd()
    {
        AdSdkController.getInstance().showRewardVideo();
    }

    @Override
    public void quit()
    {
        // Also reached from dispatchKeyEvent on a back press.
        AdSdkController.getInstance().exit();
    }

}
