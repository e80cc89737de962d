// Stand-in for the Google ad SDK (not available here): answers "no fill".
package interstitial;

import adcore.AdLoadResult;
import androidx.annotation.NonNull;

public abstract class AdLoadCallback {
    public void onAdLoaded(@NonNull InterstitialAdManager ad) { }
    public void onAdFailedToLoad(@NonNull AdLoadResult result) { }
}
