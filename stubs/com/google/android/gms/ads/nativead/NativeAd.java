// Stand-in for the Google ad SDK (not available here): answers "no fill".
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract String a();
    public abstract String b();
    public abstract String c();
    public abstract a_2 d();

    public abstract static class a_2 {
        public abstract Drawable a();
    }
}
