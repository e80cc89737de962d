/*
 * Puts a Mintegral banner into a screen's container and keeps it in one static field, so lifecycle
 * callbacks can call pauseBanner and resumeBanner without a reference to the view. The listener is
 * set before load() so the result reaches it: success shows the container and failure removes it
 * from layout.
 */
package app.nativeads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.zennoren.southactorwastickers.kgfyashstickersforwhatsapp.DataModel.KGFAKSStarPackApp;

/**
 * Loads the Mintegral banner of a screen and pauses or resumes the last one it loaded.
 */
public class BannerAdHelper {
    /**
     * Holds only the latest banner, and is null until the first load, which the two lifecycle
     * methods check.
     */
    private static MBBannerView lastBanner;

    public static void loadBanner(Activity activity, RelativeLayout container, MBBannerView bannerView) {
        KGFAKSStarPackApp app = (KGFAKSStarPackApp) activity.getApplicationContext();
        lastBanner = bannerView;
        bannerView.init(app.getCategory(), app.getSubtitle());
        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(MBridgeIds ids, String message) {
                // No banner: the empty slot takes no room.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                container.setVisibility(View.VISIBLE);
            }
        });
        bannerView.load();
    }

    public static void pauseBanner() {
        if (lastBanner != null) {
            lastBanner.onPause();
        }
    }

    public static void resumeBanner() {
        if (lastBanner != null) {
            lastBanner.onResume();
        }
    }
}
