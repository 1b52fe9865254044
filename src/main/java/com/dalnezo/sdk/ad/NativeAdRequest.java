/*
 * Holds a splash ad request and is filled only through SplashAdParamBuilder, whose setters write
 * into one request and return the builder; build hands back that same object.
 * AdSdkController.loadNativeAd reads the id list and tries the ids from index 0 onward. It passes
 * the timeout, icon, title and subtitle to UnionAds.showSplash unchanged. Unset fields read 0 or
 * null, and a null or empty id list makes loadNativeAd report an error at once.
 */
package com.dalnezo.sdk.ad;

import java.util.List;

/**
 * A splash ad request: the ad ids to try in turn, the timeout and the app's icon, title and
 * subtitle shown with the ad.
 */
public class NativeAdRequest {

    private long timeout;
    private int iconRes;
    private String title;
    private String subtitle;
    private List<String> adIds;

    public long getTimeout() {
        return timeout;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getAdIds() {
        return adIds;
    }

    public static class SplashAdParamBuilder {

        private final NativeAdRequest request = new NativeAdRequest();

        public SplashAdParamBuilder setTimeout(long timeout) {
            request.timeout = timeout;
            return this;
        }

        public SplashAdParamBuilder setIconRes(int iconRes) {
            request.iconRes = iconRes;
            return this;
        }

        public SplashAdParamBuilder setTitle(String title) {
            request.title = title;
            return this;
        }

        public SplashAdParamBuilder setSubtitle(String subtitle) {
            request.subtitle = subtitle;
            return this;
        }

        public SplashAdParamBuilder setAdIds(List<String> adIds) {
            request.adIds = adIds;
            return this;
        }

        public NativeAdRequest build() {
            return request;
        }
    }
}
