// Stand-in for the StartApp ad SDK (not available here): answers "no fill".
package com.startapp.sdk.ads.nativead;

import android.content.Context;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
    public StartAppNativeAd(Context context) { }
    public ArrayList<NativeAdDetails> getNativeAds() { return new ArrayList<>(); }

    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        errorMessage = "No fill";
        listener.onFailedToReceiveAd(this);
    }
}
