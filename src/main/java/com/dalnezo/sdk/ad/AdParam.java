/*
 * Holds the game screen's ad settings and is filled only through AdParamBuilder. Each setter
 * writes straight into one AdParam and returns the builder for chaining. build returns that same
 * object, so later setter calls on the builder still change it. Unset ints read 0 and unset ids
 * and the listener read null. AdSdkController reads the banner size, gravity, offset, the three ad
 * ids and the listener; nativeId and the two id lists have no getter.
 */
package com.dalnezo.sdk.ad;

import java.util.List;

/**
 * The game activity's ad settings: banner size, position (a Gravity) and offset, the ad ids and
 * the reward listener.
 */
public class AdParam {

    /**
     * A Gravity value that AdSdkController passes as the banner's layout gravity.
     */
    private int position;
    /**
     * Used as both the top and bottom margin of the banner, in pixels.
     */
    private int offset;
    /**
     * Passed as the banner's LayoutParams width and height in pixels; negative layout constants
     * such as MATCH_PARENT also work.
     */
    private int width;
    private int height;
    private String bannerId;
    private String interstitialId;
    private String rewardId;
    private String nativeId;
    private List<String> primaryIds;
    private List<String> secondaryIds;
    /**
     * Must be set before a reward video is shown, because both the reward and the error outcome
     * call it.
     */
    private AdRewardListener listener;

    public int getPosition() {
        return position;
    }

    public int getOffset() {
        return offset;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getRewardId() {
        return rewardId;
    }

    public AdRewardListener getListener() {
        return listener;
    }

    public static class AdParamBuilder {

        private final AdParam param = new AdParam();

        public AdParamBuilder setPosition(int position) {
            param.position = position;
            return this;
        }

        public AdParamBuilder setOffset(int offset) {
            param.offset = offset;
            return this;
        }

        public AdParamBuilder setWidth(int width) {
            param.width = width;
            return this;
        }

        public AdParamBuilder setHeight(int height) {
            param.height = height;
            return this;
        }

        public AdParamBuilder setBannerId(String bannerId) {
            param.bannerId = bannerId;
            return this;
        }

        public AdParamBuilder setInterstitialId(String interstitialId) {
            param.interstitialId = interstitialId;
            return this;
        }

        public AdParamBuilder setRewardId(String rewardId) {
            param.rewardId = rewardId;
            return this;
        }

        public AdParamBuilder setNativeId(String nativeId) {
            param.nativeId = nativeId;
            return this;
        }

        public AdParamBuilder setPrimaryIds(List<String> primaryIds) {
            param.primaryIds = primaryIds;
            return this;
        }

        public AdParamBuilder setSecondaryIds(List<String> secondaryIds) {
            param.secondaryIds = secondaryIds;
            return this;
        }

        public AdParamBuilder setListener(AdRewardListener listener) {
            param.listener = listener;
            return this;
        }

        public AdParam build() {
            return param;
        }
    }
}
