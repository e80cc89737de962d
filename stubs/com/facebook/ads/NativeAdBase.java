// Stand-in for the Facebook ad SDK (not available here): answers "no fill".
package com.facebook.ads;

import android.content.Context;

/**
 * loadAd reports onError "No fill" at once instead of fetching; downloadMedia and
 * withMediaCacheFlag do nothing.
 */
public class NativeAdBase implements Ad {
    public enum MediaCacheFlag { NONE, ALL }

    public NativeAdBase(Context context, String placementId) { }
    public NativeAdLoadConfigBuilder buildLoadAdConfig() { return new NativeAdLoadConfigBuilder(); }

    public void loadAd(NativeLoadAdConfig config) {
        config.listener.onError(this, new AdError("No fill"));
    }

    public void downloadMedia() { }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) { return this; }
        public NativeLoadAdConfig build() { return new NativeLoadAdConfig(listener); }
    }

    public static class NativeLoadAdConfig {
        private final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
