// Stand-in for the Mintegral ad SDK (not available here): answers "no fill".
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import org.json.JSONObject;

/**
 * load reports onLoadFailed "No fill" instead of fetching, and getAdViewGroup gives an empty
 * FrameLayout.
 */
public class MBNativeAdvancedHandler {
    private final FrameLayout adViewGroup;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.adViewGroup = new FrameLayout(activity);
    }

    public void setNativeViewSize(int width, int height) { }
    public void setCloseButtonState(MBMultiStateEnum state) { }
    public void setPlayMuteState(int state) { }
    public void autoLoopPlay(int mode) { }
    public void setViewElementStyle(JSONObject style) { }
    public ViewGroup getAdViewGroup() { return adViewGroup; }
    public void setAdListener(NativeAdvancedAdListener listener) { this.listener = listener; }

    public void load() {
        if (listener != null) {
            listener.onLoadFailed(new MBridgeIds(), "No fill");
        }
    }
}
