// Stand-in for the Google ad SDK (not available here): answers "no fill".
package interstitial;

import android.app.Activity;
import android.content.Context;
import adcore.AdLoadResult;
import adcore.AdRequest;
import adcore.AdShowCallback;
import adcore.AdShowError;

public class InterstitialAdManager {
    private AdShowCallback showCallback;

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback callback) {
        // Always fails synchronously with "No fill", unlike the Google SDK, which requests an ad
        // asynchronously.
        callback.onAdFailedToLoad(new AdLoadResult("No fill"));
    }

    public void setShowCallback(AdShowCallback callback) { this.showCallback = callback; }

    public void show(Activity activity) {
        if (showCallback != null) {
            showCallback.onAdFailedToShow(new AdShowError("No ad loaded"));
        }
    }
}
