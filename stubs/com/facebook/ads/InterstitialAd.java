// Stand-in for the Facebook ad SDK (not available here): answers "no fill".
package com.facebook.ads;

import android.content.Context;

/**
 * loadAd reports onError "No fill" at once instead of fetching an ad; isAdLoaded and show always
 * return false.
 */
public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) { }
    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() { return new InterstitialAdLoadConfigBuilder(); }

    public void loadAd(InterstitialLoadAdConfig config) {
        config.listener.onError(this, new AdError("No fill"));
    }

    public boolean isAdLoaded() { return false; }
    public boolean show() { return false; }
    public void destroy() { }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() { return new InterstitialLoadAdConfig(listener); }
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
