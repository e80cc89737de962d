// Stand-in for the Facebook ad SDK (not available here): answers "no fill".
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
