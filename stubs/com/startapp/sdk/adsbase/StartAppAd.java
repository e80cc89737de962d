// Stand-in for the StartApp ad SDK (not available here): answers "no fill".
package com.startapp.sdk.adsbase;

import android.content.Context;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) { }

    public void loadAd(AdEventListener listener) {
        errorMessage = "No fill";
        listener.onFailedToReceiveAd(this);
    }

    public void showAd(AdDisplayListener listener) {
        errorMessage = "No ad loaded";
        listener.adNotDisplayed(this);
    }
}
