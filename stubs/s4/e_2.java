// Stand-in for the Google ad SDK (not available here): answers "no fill".
package s4;

import android.content.Context;
import adcore.AdLoadResult;
import adcore.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

public class e_2 {
    private final c_2 adListener;

    private e_2(c_2 adListener) { this.adListener = adListener; }

    public void a(AdRequest request) {
        // Ignores the request and reports "No fill" at once, unlike the Google SDK, which requests
        // an ad first.
        adListener.k(new AdLoadResult("No fill"));
    }

    public interface b_2 {
        void a(NativeAd ad);
    }

    public static class a_2 {
        private c_2 adListener;

        public a_2(Context context, String adUnitId) { }
        public a_2 c(b_2 listener) { return this; }

        public a_2 e(c_2 adListener) {
            this.adListener = adListener;
            return this;
        }

        public a_2 f(h5.b_2 options) { return this; }
        public e_2 a() { return new e_2(adListener); }
    }
}
