// Stand-in for the Facebook ad SDK (not available here): answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) { return new View(context); }
}
