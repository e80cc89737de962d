// Stand-in for the Mintegral ad SDK (not available here): answers "no fill".
package com.mbridge.msdk.out;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * load reports onLoadFailed "No fill" instead of fetching a banner.
 */
public class MBBannerView extends FrameLayout {
    private BannerAdListener listener;

    public MBBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String placementId, String unitId) { }
    public void setBannerAdListener(BannerAdListener listener) { this.listener = listener; }

    public void load() {
        if (listener != null) {
            listener.onLoadFailed(new MBridgeIds(), "No fill");
        }
    }

    public void onPause() { }
    public void onResume() { }
}
