// Stand-in for the Google ad SDK (not available here): answers "no fill".
package u4;

import android.app.Activity;
import android.content.Context;
import adcore.AdLoadResult;
import adcore.AdRequest;
import adcore.AdShowCallback;
import androidx.annotation.NonNull;

public abstract class a_2 {
    public static void c(Context context, String adUnitId, AdRequest request, int orientation, a_3 callback) {
        // Reports "No fill" at once without a request, unlike the Google SDK, which loads
        // asynchronously.
        callback.a(new AdLoadResult("No fill"));
    }

    public abstract String a();
    public abstract void d(AdShowCallback callback);
    public abstract void e(Activity activity);

    public abstract static class a_3 {
        public void b(@NonNull a_2 ad) { }
        public void a(@NonNull AdLoadResult result) { }
    }
}
