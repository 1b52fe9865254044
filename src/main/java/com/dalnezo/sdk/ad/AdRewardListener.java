/*
 * Callback for reward video outcomes; true means the reward was granted.
 */
package com.dalnezo.sdk.ad;

public interface AdRewardListener {

    void onReward(boolean isVerify);
}
