// Stand-in for the Mintegral ad SDK (not available here): answers "no fill".
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;
import com.mbridge.msdk.out.MBridgeIds;

/**
 * load fails with "No fill" instead of fetching; show fails; isReady stays false.
 */
public class MBInterstitialVideoHandler {
    private InterstitialVideoListener listener;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) { }
    public void setInterstitialVideoListener(InterstitialVideoListener listener) { this.listener = listener; }

    public void load() {
        if (listener != null) {
            listener.onVideoLoadFail(new MBridgeIds(), "No fill");
        }
    }

    public boolean isReady() { return false; }

    public void show() {
        if (listener != null) {
            listener.onShowFail(new MBridgeIds(), "No ad loaded");
        }
    }
}
