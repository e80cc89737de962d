// Stand-in for the Google ad SDK (not available here): answers "no fill".
package adcore;

import androidx.annotation.NonNull;

public interface AdShowCallback {
    void onAdDismissed();
    void onAdShown();
    void onAdFailedToShow(@NonNull AdShowError error);
}
