// Stand-in for the StartApp ad SDK (not available here): answers "no fill".
package com.startapp.sdk.ads.nativead;

public class NativeAdPreferences {
    public NativeAdPreferences setAutoBitmapDownload(boolean autoDownload) { return this; }
    public NativeAdPreferences setSecondaryImageSize(int size) { return this; }
    public NativeAdPreferences setPrimaryImageSize(int size) { return this; }
}
