// Stand-in for the StartApp ad SDK (not available here): answers "no fill".
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

public interface NativeAdDetails {
    Bitmap getSecondaryImageBitmap();
    Bitmap getImageBitmap();
    String getTitle();
    String getDescription();
    boolean isApp();
    void registerViewForInteraction(View view);
}
