// Stand-in for the StartApp ad SDK (not available here): answers "no fill".
package com.startapp.sdk.adsbase.adlisteners;

import androidx.annotation.NonNull;
import com.startapp.sdk.adsbase.Ad;

public interface AdEventListener {
    void onReceiveAd(@NonNull Ad ad);
    void onFailedToReceiveAd(Ad ad);
}
